package ua.com.wl.dlp.data.api.responses.orders.order

import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.data.db.entities.orders.order.Order

/**
 * The stored form of a purchase in the list, at [position]. The receipt of the [stored] one is
 * kept.
 */
fun BaseOrderResponse.toOrder(position: Int, stored: Order?): Order = Order(
    id = id,
    number = number,
    date = date,
    shop = shop?.let { OrderShop(it.name, it.address, null) },
    totalPrice = totalPrice,
    bonusesEarned = bonusesEarned,
    bonusesSpent = bonusesSpent,
    rate = rate?.let { OrderRate(it.rate, it.comment) },
    receipt = (this as? OrderResponse)?.receipt ?: stored?.receipt,
    position = position,
).also { order -> stored?.let { order.localId = it.localId } }

/**
 * The stored form of a purchase's detail; it keeps the place of the [stored] one in the list.
 */
fun OrderResponse.toOrder(stored: Order?): Order = toOrder(stored?.position ?: -1, stored)
