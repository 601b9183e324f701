package ua.com.wl.dlp.data.db.entities.shop.extensions

/**
 * A day offered for a reservation: value as the backend takes it ("yyyy-MM-dd"), label as shown.
 */
data class ReservationDate(val value: String, val label: String)
