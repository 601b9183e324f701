/*
 * Collects geoPositionState and routes each event to onShopEvent. collectLatest cancels an
 * unfinished load when a newer event arrives.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.presentation.screens.UiState

suspend fun ShopFragmentVM.uiStateShop(scope: LiveDataScope<UiState<Any?>>){
    geoPositionState.collectLatest {
        onShopEvent(event = it, scope = scope)
    }
}
