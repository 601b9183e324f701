/*
 * Loads offer search results for a query narrowed by an optional rubric, category and subcategory.
 * The next page is kept under the single "search" key, so every search mediator reads and writes
 * the same stored page until a refresh or a reset replaces it.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl

class SearchOffersRemoteMediator(
    initialPage: Int,
    private val source: OffersSource,
    private val rubricId: Int?,
    private val categoryId: Int?,
    private val subcategoryId: Int?,
    private val query: String?,
    private val offersInteractor: OffersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsOffersRemoteMediator(initialPage) {
	override suspend fun resetKeys() {
		// Clearing this key also clears it for any other search using the same data store.
		keysDataStore.setPagingKey("search", null)
	}

	override suspend fun getLoadingResult(
		page: Int,
		pageSize: Int
	) = offersInteractor.searchOffers(
		source, rubricId, categoryId, subcategoryId, query, page, pageSize
	)

	override suspend fun getStoredKey(): Int {
		// Returns 0 when no key is stored.
		return keysDataStore.getPagingKey("search") ?: 0
	}

	override suspend fun setStoredKey(page: Int) {
		keysDataStore.setPagingKey("search", page)
	}
}
