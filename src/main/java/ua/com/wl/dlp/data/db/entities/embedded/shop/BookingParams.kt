package ua.com.wl.dlp.data.db.entities.embedded.shop

/**
 * What the consumer chose on the booking screen of a shop, kept with the shop until booked.
 */
data class BookingParams(
    val date: String? = null,
    val time: String? = null,
    val guests: Int? = null,
    val comment: String? = null,
) {
    val guestsCount: Int? get() = guests
}
