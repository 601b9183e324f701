/*
 * Coroutine body that empties the current shop's cart through fetchCurrentShopId and
 * ClearCartItemAction.
 */
package ua.com.wl.presentation.screens.cart

import kotlinx.coroutines.CoroutineScope

internal class ClearCartAction(private val vm: CartFragmentVM) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.fetchCurrentShopId(ClearCartItemAction(vm))
}
