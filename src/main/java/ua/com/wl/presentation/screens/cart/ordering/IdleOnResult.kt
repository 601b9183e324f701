/*
 * Resets the view model's pendingEvent to idle and ignores the Boolean it is given.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.core.extensions.setLiveIdleState

internal class IdleOnResult(
    private val vm: OrderingFragmentVM
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        vm.pendingEvent.setLiveIdleState()
    }

}
