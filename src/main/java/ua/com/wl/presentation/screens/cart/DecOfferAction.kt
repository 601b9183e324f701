package ua.com.wl.presentation.screens.cart

import kotlinx.coroutines.CoroutineScope

/**
 * The scope is unused; the shop id is resolved before TakeOfferFromCartAction runs.
 */
internal class DecOfferAction(
    private val vm: CartFragmentVM,
    private val offerId: Int,
    private val offerWeight: Float?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        vm.fetchCurrentShopId(TakeOfferFromCartAction(vm, offerId, offerWeight))
}
