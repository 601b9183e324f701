/*
 * Forwards every Shop? value from shopInteractor.observeShop for the shop id into the collector. A
 * null chain or shopId gives emptyFlow, so the call returns without emitting.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.emptyFlow

suspend fun FlowCollector<Shop?>.emitShopsOfChain(
        vm: HomeFragmentVM,
        chain: ShopChain?
) {
    emitAll(
            chain?.shopId?.let { shopId ->
                vm.shopInteractor.observeShop(shopId)
            } ?: emptyFlow()
    )
}
