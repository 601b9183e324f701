package ua.com.wl.dlp.domain.interactors.impl.assistants

import ua.com.wl.dlp.data.api.requests.history.NotificationsReadRequest
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationsResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.interactors.events.CountersEvents

/**
 * Keeps the stored profile's unread notifications count (the toolbar's bell) in step with the
 * notifications history, and hands each new count to [publish].
 */
class HistoryAssistant(
    private val database: UployalDatabase,
    private val publish: suspend (CountersEvents) -> Unit,
) {

    /** The unread count that the server sent with a page. */
    suspend fun store(response: NotificationsResponse) = setUnreadCount { response.unreadCount }

    /** Notifications reported read no longer count. */
    suspend fun markNotificationsAsRead(request: NotificationsReadRequest) =
        setUnreadCount { (it - request.ids.size).coerceAtLeast(0) }

    private suspend fun setUnreadCount(count: (Int) -> Int) {
        val profile = database.consumerDao().getProfile() ?: return
        val unread = count(profile.unreadNotificationsCount)
        database.consumerDao().upsertProfile(profile.copy(unreadNotificationsCount = unread))
        publish(CountersEvents.UnreadNotificationsEvent(unread))
    }
}
