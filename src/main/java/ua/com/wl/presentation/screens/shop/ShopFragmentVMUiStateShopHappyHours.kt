/*
 * Collects happyHoursState and forwards each event to onHappyHoursEvent. collectLatest cancels a
 * running load when a newer event arrives.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.presentation.screens.UiState

suspend fun ShopFragmentVM.uiStateShopHappyHours(scope: LiveDataScope<UiState<Any?>>){
    happyHoursState.collectLatest {
        onHappyHoursEvent(event = it, scope = scope)
    }
}
