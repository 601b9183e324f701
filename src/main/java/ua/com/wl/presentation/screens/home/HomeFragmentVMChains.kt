/*
 * Forwards every value from shopInteractor.observeChain for the chain id into the collector. With
 * a null chain or chainId, emptyFlow completes at once and nothing is emitted.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.emptyFlow

suspend fun FlowCollector<Chain?>.emitChainsOfChain(
        vm: HomeFragmentVM,
        chain: ShopChain?
) {
    emitAll(
            chain?.chainId?.let { chainId ->
                vm.shopInteractor.observeChain(chainId)
            } ?: emptyFlow()
    )
}
