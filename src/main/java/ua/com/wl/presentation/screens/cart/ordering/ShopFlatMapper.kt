/*
 * Maps a nullable shop-chain value to the stream of Shop records for its shop id, in the same
 * shape as the chain mapper.
 */
package ua.com.wl.presentation.screens.cart.ordering

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.emptyFlow

internal class ShopFlatMapper(private val vm: OrderingFragmentVM) : suspend (FlowCollector<Shop>, ShopChain?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Shop>, chain: ShopChain?) {
        // A null chain completes with no emissions; otherwise each Shop from the interactor's flow
        // is forwarded until it ends.
        collector.emitAll(chain?.let { vm.shopsInteractor.shopFlow(it.shopId) } ?: emptyFlow())
    }
}
