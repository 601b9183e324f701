package ua.com.wl.dlp.data.api.responses.history.notifications

import com.google.gson.annotations.SerializedName

/**
 * One message sent to the consumer. type names what it is about (NEWS, OFFER, PROMOTION,
 * COUPON, ORDER, PRE_ORDER, BOOKING...), objectId the item it points to.
 */
data class NotificationResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("title")
    val title: String?,

    @SerializedName("body")
    val body: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("object_id")
    val objectId: Int?,

    @SerializedName("is_read")
    val isRead: Boolean,

    @SerializedName("created")
    val date: String,
)
