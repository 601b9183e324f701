package ua.com.wl.presentation.screens.cart

import ua.com.wl.dlp.domain.Result

/**
 * offerWeight may be null and goes to takeFromCart unchanged.
 */
internal class TakeOfferFromCartAction(
    private val vm: CartFragmentVM,
    private val offerId: Int,
    private val offerWeight: Float?,
) : suspend (Int) -> Result<Unit> {
    override suspend fun invoke(shopId: Int) = vm.cartInteractor.takeFromCart(shopId, offerId, offerWeight)
}
