/*
 * Runs Paging's RemoteMediator with page-number keys. A refresh starts at initialPage, an append
 * reads the next page from the subclass's key storage, and a prepend never loads anything.
 * Subclasses supply the fetch and the key storage. After each successful page this class saves
 * response.nextPage through setStoredKey, or calls resetKeys when nextPage is null, so
 * getStoredKey must return what setStoredKey last saved.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException

@OptIn(ExperimentalPagingApi::class)
abstract class AbsRemoteMediator<P : PagedResponse<R>, R, V : Any>(
    protected val initialPage: Int,
    protected val maxPage: Int = -1,
    private val cacheConfig: CacheConfig
) : RemoteMediator<Int, V>() {
	constructor(initialPage: Int) : this(
		initialPage = initialPage,
		cacheConfig = CacheConfig(enabled = false)
	)

	abstract suspend fun resetKeys()
	abstract suspend fun getStoredKey(): Int
	abstract suspend fun setStoredKey(page: Int)

	abstract suspend fun getLoadingResult(
		page: Int,
		pageSize: Int
	): Result<P?>

	open suspend fun isLoadingNeeded(page: Int, pageSize: Int): Boolean = true

	final override suspend fun load(
		loadType: LoadType,
		state: PagingState<Int, V>
	): MediatorResult {
		val page = when (loadType) {
			LoadType.REFRESH -> initialPage
			LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)

			LoadType.APPEND -> getStoredKey()
		}

		// An append key below initialPage ends pagination without a fetch; for example, a stored
		// key of 0 with initialPage 1.
		if (page < initialPage) return MediatorResult.Success(endOfPaginationReached = true)
		// A maxPage of -1 means no limit; with maxPage 3, a request for page 4 ends pagination.
		if (maxPage != -1 && maxPage < page) return MediatorResult.Success(endOfPaginationReached = true)

		val pageSize = state.config.pageSize

		if (cacheConfig.enabled) {
			val isLoadingNeeded = isLoadingNeeded(page, pageSize)

			// Success(false) without a fetch lets the cached rows serve this page while further
			// appends stay possible.
			if (!isLoadingNeeded) return MediatorResult.Success(false)
		}

		return when (val result = getLoadingResult(page, pageSize)) {
			is Result.Success -> {
				val response = result.value
				// A null or empty page is reported as an error, not as the end of pagination.
				if (response == null || response.items.isEmpty()) return MediatorResult.Error(NoElementsException())

				when (val nextPage = response.nextPage) {
					null -> {
						// The last page was reached, so the stored key is cleared and appends
						// stop.
						resetKeys()
						MediatorResult.Success(true)
					}
					else -> {
						setStoredKey(nextPage)
						MediatorResult.Success(false)
					}
				}
			}
			is Result.Failure -> MediatorResult.Error(result.throwable)
		}
	}
}
