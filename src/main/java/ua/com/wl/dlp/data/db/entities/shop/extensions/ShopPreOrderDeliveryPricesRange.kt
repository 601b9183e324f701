package ua.com.wl.dlp.data.db.entities.shop.extensions

/** One delivery price row: the order sum range and its delivery price. */
data class ShopPreOrderDeliveryPricesRange(val priceFrom: String?, val priceTo: String?, val deliveryPrice: String?)
