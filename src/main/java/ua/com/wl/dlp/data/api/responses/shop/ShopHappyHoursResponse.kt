package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

/**
 * Hours of a week day (1 = Monday) when the shop gives a discount, as a percent string.
 */
data class ShopHappyHoursResponse(
    @SerializedName("week_day")
    val weekDay: Int,

    @SerializedName("time_from")
    val timeFrom: String,

    @SerializedName("time_to")
    val timeUntil: String,

    @SerializedName("discount")
    val discount: String,
)
