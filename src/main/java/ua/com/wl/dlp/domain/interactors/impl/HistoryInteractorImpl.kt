/*
 * Loads paged transaction and notification history from HistoryApiV2 and turns each kind into a
 * Paging flow whose source is built with this interactor. Notification pages are stored locally
 * through HistoryAssistant, and their unread items are then reported read to the server; the local
 * read mark follows only a reported success. Counter events from the assistant and from outside
 * callers share one buffered broadcast publisher behind events.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import javax.inject.Inject
import javax.inject.Singleton
import ua.com.wl.dlp.data.api.HistoryApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.history.NotificationsReadRequest
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationsResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.interactors.events.CountersEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.HistoryAssistant
import ua.com.wl.dlp.domain.pagination.paging_sources.history.NotificationsHistoryPagingSource
import ua.com.wl.dlp.domain.pagination.paging_sources.history.TransactionsHistoryPagingSource

@Singleton
class HistoryInteractorImpl @Inject constructor(
    mapper: ErrorsMapper,
    private val api: HistoryApiV2,
    database: UployalDatabase,
) : UseCase(mapper), HistoryInteractor, EventsPublisher<CountersEvents> {
    /**
     * One instance is shared by the assistant's callback, events and publishEvent, so both kinds
     * of events reach the same collectors.
     */
    private val eventsPublisher = BufferedBroadcastPublisher<CountersEvents>()

    /**
     * Counter events raised while storing or marking notifications go out through eventsPublisher,
     * which events exposes to collectors.
     */
    private val assistant =
        HistoryAssistant(database) { event -> eventsPublisher.publishEvent(event) }

    /**
     * On success only the payload is kept, and a null body gives a null result instead of a
     * failure.
     */
    override suspend fun loadTransactionsHistory(page: Int, pageSize: Int) = callApi(
        { api.loadTransactionsHistory(page, pageSize) }, null
    ).map { it?.payload }

    override val events get() = eventsPublisher.events

    override suspend fun publishEvent(event: CountersEvents) = eventsPublisher.publishEvent(event)

    /**
     * Pager calls the factory again after each invalidation, so every new source gets this same
     * interactor and starts from initialKey only on the first load.
     */
    override fun transactionsHistoryPagingData(initialKey: Int, pagingConfig: PagingConfig) =
        Pager(pagingConfig, initialKey) { TransactionsHistoryPagingSource(this) }.flow

    override suspend fun loadNotificationsHistory(page: Int, pageSize: Int) = callApi(
        { api.loadNotificationsHistory(page, pageSize) }, null
    ).map { it?.payload }
        .onSuccessSuspend { response: NotificationsResponse? ->
            if (response == null) return@onSuccessSuspend
            // The page is stored before its unread notifications are reported read, so the
            // unread count it brings is lowered by those that the report marks.
            assistant.store(response)
            // Only items with isRead false are reported; a page of five with two unread sends
            // those two ids.
            val unreadNotifications = response.items.filter { !it.isRead }
            // A page that is already fully read sends no request.
            if (unreadNotifications.isNotEmpty()) {
                // The returned result is not checked here, so a failed read report leaves the
                // page loaded.
                markNotificationsAsRead(NotificationsReadRequest(unreadNotifications.map { it.id }))
            }
        }

    override fun notificationsHistoryPagingData(initialKey: Int, pagingConfig: PagingConfig) =
        Pager(pagingConfig, initialKey) { NotificationsHistoryPagingSource(this) }.flow

    /**
     * A null body counts as false, so the assistant marks notifications only when the server
     * reports success.
     */
    suspend fun markNotificationsAsRead(request: NotificationsReadRequest) =
        callApi({ api.markNotificationsAsRead(request) }, null)
            .map { it?.isSuccess ?: false }
            .onSuccessSuspend { isSuccess ->
                if (isSuccess) assistant.markNotificationsAsRead(request)
            }
}
