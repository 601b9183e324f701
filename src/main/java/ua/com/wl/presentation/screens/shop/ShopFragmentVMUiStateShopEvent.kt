/*
 * Maps a shop UI event onto loadShop with configurator.region.code, read anew for each event. LOAD
 * passes false, REFRESH passes true, and other events are ignored.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

suspend fun ShopFragmentVM.onShopEvent(
    event: UiEvent,
    scope: LiveDataScope<UiState<Any?>>
) {
    if(event is UiEvent.LOAD){
        loadShop(false, configurator.region.code, scope)
        return
    }
    if(event is UiEvent.REFRESH){
        loadShop(true, configurator.region.code, scope)
        return
    }
}
