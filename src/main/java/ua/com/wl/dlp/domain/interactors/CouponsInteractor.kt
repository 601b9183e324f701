package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponWalletResponse
import ua.com.wl.dlp.domain.Result

interface CouponsInteractor {

    /**
     * The consumer's coupons from page [initialPage]; [pagesCount] pages at most, or all with -1.
     */
    fun pagedCoupons(pagesCount: Int, initialPage: Int, config: PagingConfig): Flow<PagingData<CouponResponse>>
    /**
     * The link that saves the coupon to the wallet. Both the coupon id and its barcode are needed.
     * Neither is optional.
     */
    suspend fun getCouponWallet(couponId: Int, barcode: String): Result<CouponWalletResponse?>
    suspend fun loadCoupon(couponId: Int): Result<CouponResponse?>
    suspend fun loadCoupons(page: Int, pageSize: Int): Result<PagedResponse<CouponResponse>?>
}
