package ua.com.wl.dlp.domain.pagination.paging_sources

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.domain.Result

/**
 * Pages a list straight from the server, keyed by page number from [initialPage]; the server's
 * page tells whether a next one exists.
 */
abstract class AbsPagingSource<T : Any>(private val initialPage: Int) : PagingSource<Int, T>() {

    abstract suspend fun load(page: Int, pageSize: Int): Result<PagedResponse<T>?>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: initialPage
        return when (val result = load(page, params.loadSize)) {
            is Result.Success -> LoadResult.Page(
                data = result.value?.items.orEmpty(),
                prevKey = null,
                nextKey = result.value?.nextPage
            )
            is Result.Failure -> LoadResult.Error(result.throwable)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
