package ua.com.wl.dlp.data.db.entities.shop.extensions

/** One delivery price row: the order sum range and its delivery price. */
data class ShopPreOrderDeliveryPricesRange(val from: String?, val to: String?, val price: String?)
