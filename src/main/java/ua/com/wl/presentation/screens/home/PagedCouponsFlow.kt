/*
 * Feeds a paging collector either coupon pages from the interactor, cached in the view model's
 * scope, or an empty paging flow.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.utils.defaultPagingConfig
import ua.com.wl.utils.emptyPagingFlow

internal suspend fun FlowCollector<PagingData<CouponResponse>>.emitPagedCoupons(
    vm: HomeFragmentVM,
    couponsInteractor: CouponsInteractor,
    couponsPaginationEnabled: Boolean?
) {
    // A null in either value never equals false, so a null login state or pagination flag takes
    // the empty branch.
    if (vm.loginWithoutRegistration.value == false && couponsPaginationEnabled == false) {
        // cachedIn keeps the loaded pages alive in viewModelScope, so collecting the flow again
        // reuses them.
        val pagedCouponFlow = couponsInteractor
            .pagedCoupons(-1, 1, defaultPagingConfig())
            .cachedIn(vm.viewModelScope)
        emitAll(pagedCouponFlow)
    } else {
        val pagedCouponFlow = emptyPagingFlow<CouponResponse>()
        emitAll(pagedCouponFlow)
    }
}
