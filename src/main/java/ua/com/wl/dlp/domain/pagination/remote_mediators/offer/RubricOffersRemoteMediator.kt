/*
 * Loads offers for one rubric and an optional category with the local cache check turned on, so it
 * skips a network fetch when the DAO already holds rows for the requested page. Its key is
 * "rubric_" followed by pagingKey, so each rubric list pages on its own.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.data.db.dao.OffersDao
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

class RubricOffersRemoteMediator(
    initialPage: Int,
    cacheConfig: CacheConfig,
    private val offersDao: OffersDao,
    private val source: OffersSource,
    private val rubricId: Int,
    private val categoryId: Int?,
    private val pagingKey: Int,
    private val offersInteractor: OffersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsOffersRemoteMediator(initialPage, cacheConfig = cacheConfig) {
	override suspend fun resetKeys() {
		keysDataStore.setPagingKey("rubric_$pagingKey", null)
	}

	override suspend fun getLoadingResult(
		page: Int,
		pageSize: Int
	) = offersInteractor.loadOffers(source, rubricId, categoryId, pagingKey, page, pageSize)

	override suspend fun isLoadingNeeded(page: Int, pageSize: Int): Boolean {
		// offset is the 1-based position of the page's first row; page 3 with a page size of 20
		// gives (3-1)*20+1 = 41, and page 1 gives 1.
		val offset =
			if (page != 1) (page - 1) * pageSize + 1
			else page
		val offersCount = offersDao.getOffersCount(pagingKey)
		// With 41 or more rows cached under this pagingKey, page 3 counts as already loaded and is
		// not fetched.
		if (offersCount >= offset) return false
		return true
	}

	override suspend fun getStoredKey(): Int {
		return keysDataStore.getPagingKey("rubric_$pagingKey") ?: 0
	}

	override suspend fun setStoredKey(page: Int) {
		keysDataStore.setPagingKey("rubric_$pagingKey", page)
	}
}
