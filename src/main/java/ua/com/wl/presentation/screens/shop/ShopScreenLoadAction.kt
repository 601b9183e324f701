/*
 * No-argument callback that, each time it runs, sets the view model's geo position state to LOAD.
 */
package ua.com.wl.presentation.screens.shop

import ua.com.wl.presentation.screens.UiEvent

class ShopScreenLoadAction(
    private val viewModel: ShopFragmentVM,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.geoPositionState.value = UiEvent.LOAD
    }
}
