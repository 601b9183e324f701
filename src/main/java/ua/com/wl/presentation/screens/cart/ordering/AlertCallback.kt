/*
 * Shows an alert through the view model's pendingEvent: the event is reset to idle, then set to an
 * Alert holding the title and message as success.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.core.extensions.setEmptyLiveState
import ua.com.wl.core.extensions.setLiveIdleState
import ua.com.wl.core.extensions.setLiveSuccessState

internal class AlertCallback(
    private val vm: OrderingFragmentVM
) : (String, String) -> Unit {

    override fun invoke(title: String, message: String) {
        vm.pendingEvent.setLiveIdleState()
        try {
            vm.pendingEvent.setLiveSuccessState(OrderingUiState.Alert(title, message))
        } finally {
            // Runs even if posting the alert throws, so pendingEvent is always left empty
            // afterwards.
            vm.pendingEvent.setEmptyLiveState()
        }
    }
}
