/*
 * Coroutine body that resolves the current shop and then updates the offer's cart item through
 * UpdateOfferCartItemAction.
 */
package ua.com.wl.presentation.screens.cart

import kotlinx.coroutines.CoroutineScope

internal class IncOfferAction(
    private val vm: CartFragmentVM,
    private val offerId: Int,
    private val offerWeight: Float?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * offerWeight goes through unchanged, null included.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        vm.fetchCurrentShopId(UpdateOfferCartItemAction(vm, offerId, offerWeight))
}
