/*
 * Maps a happy-hours UI event onto loadShopHappyHours. LOAD passes false and REFRESH passes true,
 * and any other event type emits nothing.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

suspend fun ShopFragmentVM.onHappyHoursEvent(
    event: UiEvent,
    scope: LiveDataScope<UiState<Any?>>
) {
    if(event is UiEvent.LOAD){
        loadShopHappyHours(false, scope)
        return
    }
    if(event is UiEvent.REFRESH){
        loadShopHappyHours(true, scope)
        return
    }
}
