/*
 * Checks the delivery-price path without any UI. DeliveryPriceMapper turns a Shop's tiers and
 * delivery type into a price list, DeliveryPriceCalculator picks the price for a cart total from
 * that list, and OrderTotalPriceCalculator adds the price to the offers' sum. The shop's tiers are
 * listed out of order, so the choice of tier must not depend on the server's order.
 */
package ua.com.wl.cart

import org.junit.Assert.assertEquals
import org.junit.Test
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.CartStatus
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.cart.ordering.DeliveryPriceCalculator
import ua.com.wl.presentation.screens.cart.ordering.DeliveryPriceMapper
import ua.com.wl.presentation.screens.cart.ordering.OrderTotalPriceCalculator

class DeliveryPriceTest {

    /**
     * Shop 3 has tiers 0.00–199.99 at 60.00, 200.00–499.99 at 30.00, and from 500.00 with a null
     * upper bound at 0.00. Only the delivery type changes between calls.
     */
    private fun shop(type: PreOrderDeliveryType) = Shop(
        id = 3, name = "Shop", address = null, location = null, schedule = null, isPending = false,
        permissions = ShopPermissions(deliveryPrices = listOf(
            ShopPreOrderDeliveryPrice("500.00", null, "0.00"),
            ShopPreOrderDeliveryPrice("0.00", "199.99", "60.00"),
            ShopPreOrderDeliveryPrice("200.00", "499.99", "30.00"),
        )),
        thumbLogoUrl = null, thumbPhotoUrl = null, distance = null
    ).apply { preOrderParams = ShopPreOrderParams(deliveryType = type) }

    /**
     * Only the last argument, the cart total, matters to these checks.
     */
    private fun cart(total: Double) = CartStatus(3, 1, total)

    @Test
    fun `the delivery price follows the tier of the cart's total, and the total adds it only where delivery has a price`() {
        // The server's tiers come unordered: the mapper orders them so the highest reached tier wins.
        val prices = DeliveryPriceMapper(shop(PreOrderDeliveryType.DELIVERY))
        // 150.0 falls in 0.00–199.99, so the price is 60.
        assertEquals(60f, DeliveryPriceCalculator(prices, cart(150.0)))
        // 200.0 is the second tier's lower bound, which shows that the lower bound counts as
        // reached.
        assertEquals(30f, DeliveryPriceCalculator(prices, cart(200.0)))
        // 650.0 passes 500.00 and reaches the open-ended top tier, so delivery costs nothing.
        assertEquals(0f, DeliveryPriceCalculator(prices, cart(650.0)))
        // Below the lowest tier no tier is reached: no price is added, rather than a crash.
        assertEquals(0f, DeliveryPriceCalculator(prices!!.drop(1), cart(150.0)))

        // Takeaway has no delivery price: -1, which the total leaves out.
        val takeaway = DeliveryPriceCalculator(DeliveryPriceMapper(shop(PreOrderDeliveryType.TAKEAWAY)), cart(150.0))
        // Takeaway yields -1 rather than 0, which keeps "no delivery" apart from "free delivery".
        assertEquals(-1f, takeaway)
        // The total adds nothing for -1, so 150 stays 150, while a real price of 30 gives 180.
        assertEquals(150f, OrderTotalPriceCalculator(150f, takeaway))
        assertEquals(180f, OrderTotalPriceCalculator(150f, 30f))
    }
}
