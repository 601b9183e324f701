/*
 * Carries a new unread notifications count to collectors of general events.
 */
package ua.com.wl.dlp.domain.interactors.events

sealed class CountersEvents : GeneralEvent {
    data class UnreadNotificationsEvent(val count: Int) : CountersEvents()
}
