/*
 * Turns a change of current shop into a CurrentShopChanged event carrying the shop and chain ids;
 * a null shop chain sends both ids as null.
 */
package ua.com.wl.dlp.domain.interactors.internal.impl

import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.events.ShopChainEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter

/**
 * Tells the events center that the current shop changed.
 */
internal class ShopChainEventsListener(private val center: EventsCenter) {

    suspend fun onCurrentShopChanged(shopChain: ShopChain?) {
        center.publishEvent(ShopChainEvents.CurrentShopChanged(shopChain?.shopId, shopChain?.chainId))
    }
}
