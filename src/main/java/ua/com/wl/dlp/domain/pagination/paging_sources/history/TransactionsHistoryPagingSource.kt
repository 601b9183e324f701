package ua.com.wl.dlp.domain.pagination.paging_sources.history

import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

/**
 * The consumer's transactions by page number, from the Pager's initial key; a refresh starts over.
 */
class TransactionsHistoryPagingSource(
    private val interactor: HistoryInteractor,
) : AbsPagingSource<TransactionResponse>(1) {

    override suspend fun load(page: Int, pageSize: Int) = interactor.loadTransactionsHistory(page, pageSize)
}
