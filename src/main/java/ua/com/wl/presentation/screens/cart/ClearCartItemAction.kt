/*
 * Takes the shop id resolved by fetchCurrentShopId, calls removeFromCart with it and returns that
 * Result.
 */
package ua.com.wl.presentation.screens.cart

import ua.com.wl.dlp.domain.Result

internal class ClearCartItemAction(private val vm: CartFragmentVM) : suspend (Int) -> Result<Unit> {
    override suspend fun invoke(shopId: Int) = vm.cartInteractor.removeFromCart(shopId)
}
