package ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion

import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionType

/**
 * A promotion applied to an order, as stored with it.
 */
data class OrderPromotion(val type: PromotionType?)
