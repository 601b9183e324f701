package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions

import ua.com.wl.dlp.core.extensions.asFloat
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice

/** Orders delivery prices by their minimal order sum, lowest first. */
class DeliveryPriceComparator : Comparator<ShopPreOrderDeliveryPrice> {
    override fun compare(a: ShopPreOrderDeliveryPrice, b: ShopPreOrderDeliveryPrice): Int =
        a.minimalSum.asFloat().compareTo(b.minimalSum.asFloat())
}
