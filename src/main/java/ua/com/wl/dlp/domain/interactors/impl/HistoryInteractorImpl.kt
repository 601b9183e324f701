package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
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

class HistoryInteractorImpl(
    mapper: ErrorsMapper,
    private val api: HistoryApiV2,
    database: UployalDatabase,
) : UseCase(mapper), HistoryInteractor, EventsPublisher<CountersEvents> {
    private val eventsPublisher = BufferedBroadcastPublisher<CountersEvents>()

    /**
     * Counter events raised while storing or marking notifications go out through eventsPublisher,
     * which countersEvents exposes to collectors.
     */
    private val assistant =
        HistoryAssistant(database) { event -> eventsPublisher.publish(event) }

    override suspend fun loadTransactionsHistory(page: Int, pageSize: Int) = callApi(
        { api.loadTransactionsHistory(page, pageSize) }, null
    ).map { it }

    override fun countersEvents() = eventsPublisher.sharedFlow

    /**
     * Paging requires the factory to build a new source each time, because an invalidated
     * PagingSource cannot be reused.
     */
    override fun transactionsHistoryPagingData(initialKey: Int, pagingConfig: PagingConfig) =
        Pager(pagingConfig, initialKey, null) { TransactionsHistoryPagingSource(this) }.flow

    override suspend fun loadNotificationsHistory(page: Int, pageSize: Int) = callApi(
        { api.loadNotificationsHistory(page, pageSize) }, null
    ).map { it }
        .onSuccessSuspend { response: NotificationsResponse? ->
            if (response == null) return@onSuccessSuspend
            // Unread notifications are reported back to the server before the page is stored
            val unreadNotifications = response.items.filter { !it.isRead }
            if (unreadNotifications.isNotEmpty()) {
                // The returned result is not checked here, so storing below runs after this call
                // returns regardless of whether the read report succeeded.
                markNotificationsAsRead(NotificationsReadRequest(unreadNotifications.map { it.id }))
            }
            assistant.store(response)
        }

    override fun notificationsHistoryPagingData(initialKey: Int, pagingConfig: PagingConfig) =
        Pager(pagingConfig, initialKey, null) { NotificationsHistoryPagingSource(this) }.flow

    /**
     * A null response body maps to false rather than failing.
     */
    suspend fun markNotificationsAsRead(request: NotificationsReadRequest) =
        callApi({ api.markNotificationsAsRead(request) }, null)
            .map { it?.success ?: false }
            .onSuccessSuspend { assistant.markNotificationsAsRead(request) }
}
