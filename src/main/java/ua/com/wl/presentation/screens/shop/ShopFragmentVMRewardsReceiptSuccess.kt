/*
 * Handles a successful rewards-receipt load by delivering the receipts to observers and marking
 * the request as finished.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.core.extensions.emitNullSuccess
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.presentation.screens.UiState

internal suspend fun ShopFragmentVM.onRewardsReceiptSuccess(
    list: List<ShopRewardReceiptResponse>,
    scope: LiveDataScope<UiState<Any?>>,
) {
    // The receipts reach observers through this LiveData, so the success state emitted next
    // carries a null payload.
    rewardsReceiptEvents.setLiveValue(list)
    scope.emitNullSuccess()
}
