package ua.com.wl.presentation.screens.history.notifications

import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse

/**
 * A row of the notifications history: a notification, or the day of those below it.
 */
sealed class NotificationsHistoryListModel {
    data class ListItem(val item: NotificationResponse) : NotificationsHistoryListModel()
    data class SeparatorItem(val title: String) : NotificationsHistoryListModel()
}
