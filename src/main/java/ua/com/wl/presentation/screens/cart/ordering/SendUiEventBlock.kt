/*
 * Suspending block that emits the event given at construction into the view model's
 * uiEventsMutable on each call.
 */
package ua.com.wl.presentation.screens.cart.ordering

import kotlinx.coroutines.CoroutineScope

internal class SendUiEventBlock(
        private val vm: OrderingFragmentVM,
        private val event: OrderingUiEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.uiEventsMutable.emit(event)
    }
}
