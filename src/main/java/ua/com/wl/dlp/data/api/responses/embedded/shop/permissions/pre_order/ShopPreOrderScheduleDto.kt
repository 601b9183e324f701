/*
 * Holds one pre-order schedule entry that Gson fills from week_day, time_from and time_to, with
 * the times left as raw strings.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import com.google.gson.annotations.SerializedName

data class ShopPreOrderScheduleDto(
    @SerializedName("week_day")
    val weekDay: Int,
    @SerializedName("time_from")
    val timeFrom: String,
    @SerializedName("time_to")
    val timeUntil: String
)
