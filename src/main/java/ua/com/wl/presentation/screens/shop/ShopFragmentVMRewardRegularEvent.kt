/*
 * Maps a regular-rewards UI event onto loadShopRewardsRegular. LOAD passes false and REFRESH
 * passes true, and any other event is ignored without emitting.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

suspend fun ShopFragmentVM.onRewardRegularEvent(
    event: UiEvent,
    scope: LiveDataScope<UiState<Any?>>
) {
    if(event is UiEvent.LOAD){
        loadShopRewardsRegular(false, scope)
        return
    }
    if(event is UiEvent.REFRESH){
        loadShopRewardsRegular(true, scope)
        return
    }
}
