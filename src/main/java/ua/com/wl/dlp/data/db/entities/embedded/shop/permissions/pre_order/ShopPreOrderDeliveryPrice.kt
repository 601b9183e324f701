package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

/**
 * The delivery price for an order whose total reaches minimalSum; amounts as the server writes
 * them ("150.00").
 */
data class ShopPreOrderDeliveryPrice(
    val minimalSum: String,
    val maximalSum: String?,
    val deliveryPrice: String,
)
