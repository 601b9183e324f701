package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

interface CouponsInteractor {

    fun pagedCoupons(consumerId: Int, shopId: Int, config: PagingConfig): Flow<PagingData<*>>
    /**
     * Activation needs both the coupon id and a code string. Neither is optional.
     */
    suspend fun activateCoupon(couponId: Int, code: String): Any?
    suspend fun getCouponDetails(couponId: Int): Any?
    suspend fun useCoupon(couponId: Int, consumerId: Int): Any?
}
