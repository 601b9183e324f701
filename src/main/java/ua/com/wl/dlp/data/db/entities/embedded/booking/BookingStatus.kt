package ua.com.wl.dlp.data.db.entities.embedded.booking

/**
 * The states of a reservation, by the value the backend writes.
 */
enum class BookingStatus(val value: String) {
    OPENED("NEW"),
    CONFIRMED("CONFIRMED"),
    REJECTED("REJECTED"),
    REJECTED_BY_CONSUMER("REJECTED_BY_CONSUMER"),
}
