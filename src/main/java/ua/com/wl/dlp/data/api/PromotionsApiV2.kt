package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse

interface PromotionsApiV2 {

    /**
     * type__in is a comma list of PromoType values; ordering a comma list of PromoOrderBy values.
     * shop, offer and category each keep the promotions of that item.
     */
    @GET("/api/mobile/v2/promotion/")
    suspend fun getPromotions(
        @Query("shop") shop: Int?,
        @Query("offer") offer: Int?,
        @Query("category") category: Int?,
        @Query("type__in") typeIn: String?,
        @Query("status") status: String?,
        @Query("overall_type") overallType: String?,
        @Query("ordering") ordering: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<PromotionResponse>>>

    @GET("/api/mobile/v2/promotion/{promotion_id}/")
    suspend fun getPromotion(
        @Path("promotion_id") promotionId: Int
    ): Response<DataResponse<PromotionResponse>>
}
