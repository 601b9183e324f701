/*
 * Gives a shop's delivery price tiers, sorted by DeliveryPriceComparator, only when its pre-order
 * delivery type is DELIVERY, and null otherwise.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.DeliveryPriceComparator
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal object DeliveryPriceMapper : (Shop?) -> List<ShopPreOrderDeliveryPrice>? {
    override operator fun invoke(shop: Shop?): List<ShopPreOrderDeliveryPrice>? {
        // A null shop, null pre-order params or any other delivery type yields null, which
        // DeliveryPriceCalculator turns into its -1 "no prices" marker.
        return when (shop?.preOrderParams?.deliveryType) {
            // This sort sets the tier order that DeliveryPriceCalculator relies on; null
            // permissions or a null price list still yield null.
            PreOrderDeliveryType.DELIVERY -> shop.permissions?.deliveryPrices?.sortedWith(DeliveryPriceComparator())
            else -> null
        }
    }
}
