package ua.com.wl.dlp.data.db.entities.shop

import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams

/**
 * Keeps [params] as the shop's booking choices (saved with the shop).
 */
fun Shop.applyBookingParams(params: BookingParams) {
    bookingParams = params
}
