/*
 * Gson fills these fields from a reservation's JSON, and the private setters keep them read-only
 * to the rest of the app. toBooking in BookingMappers copies them, with the shop's id, name and
 * address, into the stored Booking.
 */
package ua.com.wl.dlp.data.api.responses.booking

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * A table reservation as listed. status is one of NEW, CONFIRMED, REJECTED, REJECTED_BY_CONSUMER,
 * CLOSED; date is yyyy-MM-dd, time HH:mm, duration in minutes.
 */
open class BookingItemResponse {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("date")
    var date: String? = null
        private set

    @SerializedName("time")
    var time: String? = null
        private set

    /**
     * The guests_count value lands in quantity, which toBooking stores as guestsCount.
     */
    @SerializedName("guests_count")
    var quantity: Int = 0
        private set

    @SerializedName("duration")
    var duration: Int? = null
        private set

    @SerializedName("is_paid")
    var paid: Boolean = false
        private set

    @SerializedName("is_canceled")
    var canceled: Boolean = false
        private set

    @SerializedName("is_confirmed")
    var confirmed: Boolean = false
        private set

    @SerializedName("comment")
    var comment: String? = null
        private set

    /**
     * The shop field is lateinit, so reading it from an answer that had no shop throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("shop")
    lateinit var shop: SimpleShopDto
        private set
}
