/*
 * Handles loaded regular rewards by publishing the list on rewardRegularEvents, then emitting a
 * null success. Observers therefore read the rewards from rewardRegularEvents, not from the
 * emitted state.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.core.extensions.emitNullSuccess
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.presentation.screens.UiState

suspend fun ShopFragmentVM.onRewardsRegularLoaded(list: List<ShopRewardRegularResponse>, scope: LiveDataScope<UiState<Any?>>) {
    rewardRegularEvents.setLiveValue(list)
    scope.emitNullSuccess()
}
