/*
 * Picks the delivery fee for a cart from a list of price tiers, each keyed by a minimal order sum.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.dlp.core.extensions.asFloat
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice
import ua.com.wl.dlp.data.db.entities.shop.CartStatus

internal object DeliveryPriceCalculator : (List<ShopPreOrderDeliveryPrice>?, CartStatus?) -> Float {
    override operator fun invoke(deliveryPrices: List<ShopPreOrderDeliveryPrice>?, cart: CartStatus?): Float {
        // The last tier whose minimalSum the total reaches wins, so ascending tiers give the
        // highest tier reached. For example, tiers 0→50 and 500→0 give 50 for a total of 200 and 0
        // for 600. No cart, no total or no matching tier gives 0.
        return when {
            // -1 marks that no delivery prices are available
            deliveryPrices.isNullOrEmpty() -> -1f
            else -> cart?.totalPrice?.let { totalPrice ->
                deliveryPrices.lastOrNull { totalPrice >= it.minimalSum.asFloat() }?.deliveryPrice?.asFloat()
            } ?: 0f
        }
    }
}
