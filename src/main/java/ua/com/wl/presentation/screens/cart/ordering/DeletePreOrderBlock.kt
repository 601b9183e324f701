/*
 * Suspending block that calls the view model's fetchCurrentShopId, handing it a
 * DeletePreOrderInnerBlock built on the same view model.
 */
package ua.com.wl.presentation.screens.cart.ordering

import kotlinx.coroutines.CoroutineScope

internal class DeletePreOrderBlock(private val vm: OrderingFragmentVM) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.fetchCurrentShopId(DeletePreOrderInnerBlock(vm))
    }
}
