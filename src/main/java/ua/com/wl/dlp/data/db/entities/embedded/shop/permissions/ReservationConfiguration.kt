package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions

/**
 * A shop's limits for table reservations: guests per table and the length of a time slot.
 */
data class ReservationConfiguration(
    val minGuests: Int? = null,
    val maxGuests: Int? = null,
    val slotDurationMinutes: Int? = null,
)
