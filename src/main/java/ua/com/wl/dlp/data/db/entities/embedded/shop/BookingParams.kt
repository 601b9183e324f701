package ua.com.wl.dlp.data.db.entities.embedded.shop

import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.utils.convertTime

/**
 * What the consumer chose on the booking screen of a shop, kept with the shop until booked:
 * date "yyyy-MM-dd", time as shown, guest counts as chosen in the lists.
 */
data class BookingParams(
    val date: String? = null,
    val time: String? = null,
    val timeUntil: String? = null,
    val guestsCount: String? = null,
    val childGuestsCount: String? = null,
    val smokingPlace: Boolean? = null,
    val isFlexible: Boolean? = null,
    val comment: String? = null,
)

/**
 * The reservation request of the shop (this id) for what the consumer chose.
 */
fun Int.toBookingRequest(params: BookingParams, configurator: Configurator) = BookingRequest(
    shopId = this,
    dateTimeFrom = "${params.date} ${params.time?.convertTime(configurator.usesTwelveHourFormat())}",
    guestsCount = params.guestsCount?.trim()?.toIntOrNull() ?: 0,
    childGuestsCount = params.childGuestsCount?.toIntOrNull(),
    isSingleTable = false,
    isPreOrderedExists = null,
    isSmokingPlaceNeeds = params.smokingPlace,
    comment = params.comment,
)
