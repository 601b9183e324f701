package ua.com.wl.dlp.data.db.entities.booking

import androidx.room.Entity
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop

/**
 * A table reservation of the consumer: date "yyyy-MM-dd", time "HH:mm", status a BookingStatus
 * value. position keeps the server's order; version counts the bookings made after this one.
 */
@Entity(tableName = "bookings", primaryKeys = ["id"])
data class Booking(
    val id: Int,
    val status: String?,
    val date: String?,
    val time: String?,
    val paid: Boolean = false,
    val guestsCount: Int = 0,
    val duration: Int? = null,
    val isCanceled: Boolean = false,
    val isConfirmed: Boolean = false,
    val comment: String? = null,
    val shop: BookingShop? = null,
) {
    var position: Int = 0

    var version: Int = 0

    /** Date and time as the backend writes them together, "yyyy-MM-dd HH:mm". */
    val dateTime: String get() = "$date $time"
}
