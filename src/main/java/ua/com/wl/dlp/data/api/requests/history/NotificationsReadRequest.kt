package ua.com.wl.dlp.data.api.requests.history

import com.google.gson.annotations.SerializedName

/**
 * The ids of the messages the consumer has seen.
 */
data class NotificationsReadRequest(
    @SerializedName("ids") val ids: List<Int>,
)
