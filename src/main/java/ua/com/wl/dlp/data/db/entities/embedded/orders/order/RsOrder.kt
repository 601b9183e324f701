package ua.com.wl.dlp.data.db.entities.embedded.orders.order

/**
 * The receipt of a purchase as its row shows it: [sum] paid, [bonusesSpent], and [bonuses], the
 * change of the balance it made. [status] 0 is a receipt still open.
 */
data class RsOrder(
    val number: String?,
    val status: Int?,
    val sum: String?,
    val totalSum: String?,
    val bonuses: Long?,
    val changeInMoney: String?,
    val bonusesSpent: Long?,
)
