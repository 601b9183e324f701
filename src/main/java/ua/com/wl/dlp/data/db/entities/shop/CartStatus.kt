package ua.com.wl.dlp.data.db.entities.shop

/**
 * What the cart of a shop holds: the number of offers in it and their total price.
 */
data class CartStatus(
    val shopId: Int?,
    val itemsCount: Int,
    val totalSum: Double,
) {
    val totalPrice: Float get() = totalSum.toFloat()

    companion object {
        fun empty(shopId: Int?) = CartStatus(shopId, 0, 0.0)
    }
}
