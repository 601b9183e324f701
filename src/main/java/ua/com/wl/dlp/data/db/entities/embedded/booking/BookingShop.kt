package ua.com.wl.dlp.data.db.entities.embedded.booking

/**
 * The shop of a reservation as the reservation names it.
 */
data class BookingShop(
    val id: Int,
    val name: String?,
    val address: String?,
    val imageUrl: String? = null,
    val chain: BookingChain? = null,
)

data class BookingChain(val name: String?)
