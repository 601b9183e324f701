/*
 * Turns a nullable shop-chain value into the stream of offer lists for its shop, in the shape of a
 * flow transform block.
 */
package ua.com.wl.presentation.screens.cart.ordering

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.ShopChain

internal class OfferFlatMapper(private val vm: OrderingFragmentVM) :
        suspend (FlowCollector<List<Offer>>, ShopChain?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Offer>>, chain: ShopChain?) {
        // Only a null chain gives an empty flow. shopId is passed as is, so any non-null chain
        // subscribes to the cart interactor's offers.
        collector.emitAll(chain?.let { vm.cartInteractor.offersFlow(it.shopId) } ?: emptyFlow())
    }
}
