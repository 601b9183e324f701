/*
 * Turns a nullable shop-chain value into a stream of Chain values; its signature matches a flow
 * transform block.
 */
package ua.com.wl.presentation.screens.cart.ordering

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.emptyFlow

internal class ChainFlatMapper(private val vm: OrderingFragmentVM) : suspend (FlowCollector<Chain>, ShopChain?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Chain>, chain: ShopChain?) {
        // A null chain or null chainId emits nothing and returns at once; otherwise every Chain
        // from the interactor's flow for that id is forwarded until that flow ends.
        collector.emitAll(chain?.chainId?.let { vm.shopsInteractor.chainFlow(it) } ?: emptyFlow())
    }
}
