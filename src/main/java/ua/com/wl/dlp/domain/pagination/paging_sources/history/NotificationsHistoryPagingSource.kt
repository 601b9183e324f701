package ua.com.wl.dlp.domain.pagination.paging_sources.history

import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

/**
 * The consumer's notifications by page number, from the Pager's initial key; a refresh starts over.
 */
class NotificationsHistoryPagingSource(
    private val interactor: HistoryInteractor,
) : AbsPagingSource<NotificationResponse>(1) {

    override suspend fun load(page: Int, pageSize: Int) = interactor.loadNotificationsHistory(page, pageSize)
}
