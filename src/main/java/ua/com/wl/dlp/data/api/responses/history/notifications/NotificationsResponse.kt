package ua.com.wl.dlp.data.api.responses.history.notifications

import com.google.gson.annotations.SerializedName

/**
 * One page of the consumer's messages and the number of unread ones.
 */
class NotificationsResponse {
    @SerializedName("count")
    var count: Int = 0
        private set

    @SerializedName("page")
    var page: Int? = null
        private set

    @SerializedName("pages")
    var pages: Int? = null
        private set

    @SerializedName("unread_count")
    var unreadCount: Int = 0
        private set

    @SerializedName("results")
    var items: List<NotificationResponse> = emptyList()
        private set
}
