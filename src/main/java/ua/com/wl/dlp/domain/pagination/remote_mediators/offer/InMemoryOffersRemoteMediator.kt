/*
 * Keeps the paging key in a field on the instance instead of a data store, so the key is lost when
 * the instance goes away.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

class InMemoryOffersRemoteMediator protected constructor(
    initialPage: Int,
    maxPage: Int,
    cacheConfig: CacheConfig
) : AbsOffersRemoteMediator(initialPage, maxPage, cacheConfig) {
	/**
	 * 0 is both the starting value and the value resetKeys restores.
	 */
	private var page: Int = 0

	override suspend fun resetKeys() {
		this.page = 0
	}

	override suspend fun getLoadingResult(
		page: Int,
		pageSize: Int
	): Nothing {
		throw NullPointerException()
	}

	override suspend fun isLoadingNeeded(page: Int, pageSize: Int): Boolean {
		throw NullPointerException()
	}

	override suspend fun getStoredKey(): Int {
		return this.page
	}

	override suspend fun setStoredKey(page: Int) {
		this.page = page
	}
}
