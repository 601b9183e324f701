/*
 * Shows a title-and-message alert by pushing it through the view model's pendingEvent live state.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.core.extensions.setEmptyLiveState
import ua.com.wl.core.extensions.setLiveIdleState
import ua.com.wl.core.extensions.setLiveSuccessState

internal class VerifiedParamsAlert(private val vm: OrderingFragmentVM) : (String, String) -> Unit {
    override operator fun invoke(title: String, message: String) {
        // Sets idle first, then the alert as success; the finally leaves pendingEvent empty
        // whether or not publishing throws.
        vm.pendingEvent.setLiveIdleState()
        try {
            vm.pendingEvent.setLiveSuccessState(OrderingUiState.Alert(title, message))
        } finally {
            vm.pendingEvent.setEmptyLiveState()
        }
    }
}
