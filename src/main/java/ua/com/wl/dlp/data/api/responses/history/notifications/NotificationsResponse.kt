package ua.com.wl.dlp.data.api.responses.history.notifications

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.PagedResponse

/**
 * One page of the consumer's messages and the number of unread ones.
 */
class NotificationsResponse : PagedResponse<NotificationResponse>() {
    @SerializedName("unread_count")
    var unreadCount: Int = 0
        private set
}
