/*
 * Loads novelty offers for a source and an optional category, and stores its paging key in the
 * data store under a name that depends on whether a page limit is set.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl

class NoveltyOffersRemoteMediator(
    initialPage: Int,
    maxPage: Int,
    private val source: OffersSource,
    private val categoryId: Int?,
    private val offersInteractor: OffersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsOffersRemoteMediator(initialPage, maxPage) {
	/**
	 * The key that is cleared is the one read in getStoredKey and written in setStoredKey.
	 */
	override suspend fun resetKeys() {
		keysDataStore.setPagingKey(key(), null)
	}

	/**
	 * A maxPage of -1 means no limit, so an unlimited mediator uses "offers" and a limited one
	 * uses "hot_offers"; any two mediators with the same setting share one key.
	 */
	private fun key() = if (maxPage == -1) "offers" else "hot_offers"

	override suspend fun getLoadingResult(
		page: Int,
		pageSize: Int
	) = offersInteractor.loadNoveltyOffers(source, categoryId, page, pageSize)

	/**
	 * Returns 0 when nothing is stored.
	 */
	override suspend fun getStoredKey(): Int = keysDataStore.getPagingKey(key()) ?: 0

	override suspend fun setStoredKey(page: Int) {
		keysDataStore.setPagingKey(key(), page)
	}
}
