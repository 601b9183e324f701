package ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate

/**
 * The consumer's rating of a purchase, from 1 to 5, and the comment to it.
 */
data class OrderRate(
    val rating: Int,
    val comment: String?,
)
