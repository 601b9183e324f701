/*
 * Declares the history reads for transactions and notifications, each both as a one-page call that
 * returns a Result and as a paging Flow, and it also consumes CountersEvents.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationsResponse
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.CountersEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

interface HistoryInteractor : EventsConsumer<CountersEvents> {

    /**
     * Pages are numbered from 1.
     */
    suspend fun loadTransactionsHistory(page: Int, pageSize: Int): Result<PagedResponse<TransactionResponse>?>

    /**
     * initialKey is the page the Flow starts from, and pagingConfig sets the page size and
     * prefetch.
     */
    fun transactionsHistoryPagingData(initialKey: Int, pagingConfig: PagingConfig): Flow<PagingData<TransactionResponse>>

    /**
     * The page's unread notifications are reported read.
     */
    suspend fun loadNotificationsHistory(page: Int, pageSize: Int): Result<NotificationsResponse?>

    /**
     * Emits single NotificationResponse items, whereas loadNotificationsHistory returns the
     * NotificationsResponse wrapper for one page.
     */
    fun notificationsHistoryPagingData(initialKey: Int, pagingConfig: PagingConfig): Flow<PagingData<NotificationResponse>>

}
