package ua.com.wl.dlp.data.api.responses.history.notifications

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.notifications.NotificationDto

/**
 * One message sent to the consumer. type is the push type it came as (show_offer,
 * show_news_item, new_order, bonuses_reward...), dto the ids of what it points to.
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

    @SerializedName("data")
    val dto: NotificationDto,

    @SerializedName("is_read")
    val isRead: Boolean,

    @SerializedName("created")
    val date: String,
)
