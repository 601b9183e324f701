package ua.com.wl.dlp.data.api.responses.booking

import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop

/**
 * The stored reservation of a list item at [position]; the stored one it replaces ([old]) keeps
 * its version.
 */
fun BookingItemResponse.toBooking(position: Int, old: Booking?): Booking = Booking(
    id = id,
    status = status,
    date = date,
    time = time,
    paid = paid,
    guestsCount = quantity,
    duration = duration,
    isCanceled = canceled,
    isConfirmed = confirmed,
    comment = comment,
    shop = BookingShop(shop.id, shop.name, shop.address),
).also {
    it.position = position
    it.version = old?.version ?: 0
}

/**
 * The stored reservation of a detail answer, in the place of the stored one it replaces.
 */
fun BookingDetailResponse.toBooking(old: Booking?): Booking = toBooking(old?.position ?: 0, old)
