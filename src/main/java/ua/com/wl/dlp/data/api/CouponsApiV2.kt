/*
 * Declares Retrofit suspend endpoints for a single coupon, a paged coupon list and a coupon's
 * wallet data, each wrapped in DataResponse.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponWalletResponse

interface CouponsApiV2 {

    @GET("/api/mobile/v2/coupon/{coupon_id}/")
    suspend fun getCoupon(
        @Path("coupon_id") couponId: Int
    ): Response<DataResponse<CouponResponse>>

    @GET("/api/mobile/v2/coupon/")
    suspend fun getCoupons(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<CouponResponse>>>

    /**
     * Retrofit fills both path segments and URL-encodes the barcode string, so characters such as
     * a slash stay inside one segment.
     */
    @GET("/api/mobile/v2/coupon/{coupon_id}/gpay/{coupon_barcode}/")
    suspend fun getCouponWallet(
        @Path("coupon_id") couponId: Int,
        @Path("coupon_barcode") couponBarcode: String
    ): Response<DataResponse<CouponWalletResponse>>
}
