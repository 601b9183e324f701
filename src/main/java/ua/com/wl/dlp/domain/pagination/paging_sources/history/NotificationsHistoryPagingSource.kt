package ua.com.wl.dlp.domain.pagination.paging_sources.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.HistoryInteractor

/**
 * The consumer's notifications by page number, from the Pager's initial key; a refresh starts over.
 */
class NotificationsHistoryPagingSource(
    private val interactor: HistoryInteractor,
) : PagingSource<Int, NotificationResponse>() {

    override fun getRefreshKey(state: PagingState<Int, NotificationResponse>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NotificationResponse> {
        val page = params.key ?: 1
        return when (val result = interactor.loadNotificationsHistory(page, params.loadSize)) {
            is Result.Success -> LoadResult.Page(
                result.value?.items.orEmpty(), null, if (page < (result.value?.pages ?: 0)) page + 1 else null
            )
            is Result.Failure -> LoadResult.Error(result.throwable)
        }
    }
}
