package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl

/**
 * maxPage decides which stored key is used. With -1 the offers key is used; otherwise the
 * hot-offers key is used.
 */
class NoveltyOffersRemoteMediator(
    initialPage: Int,
    maxPage: Int,
    private val source: OffersSource,
    private val categoryId: Int?,
    private val offersInteractor: OffersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsOffersRemoteMediator(initialPage, maxPage) {
	/**
	 * The key that is cleared must match the one read in getStoredKey and written in setStoredKey.
	 */
	override suspend fun resetKeys() {
		val builder = keysDataStore.prefs.toBuilder()
		if (maxPage == -1) {
			builder.clearOffersPagingKey()
		}
		else {
			builder.clearHotOffersPagingKey()
		}
		keysDataStore.prefs = builder.build()
	}

	override suspend fun getLoadingResult(
		page: Int,
		pageSize: Int
	) = offersInteractor.loadNoveltyOffers(source, categoryId, page, pageSize)

	override suspend fun getStoredKey(): Int {
		return if (maxPage == -1) {
			keysDataStore.prefs.offersPagingKey
		}
		else {
			keysDataStore.prefs.hotOffersPagingKey
		}
	}

	/**
	 * Writes the whole prefs back once, after choosing the key.
	 */
	override suspend fun setStoredKey(page: Int) {
		val builder = keysDataStore.prefs.toBuilder()
		if (maxPage == -1) {
			builder.setOffersPagingKey(page)
		}
		else {
			builder.setHotOffersPagingKey(page)
		}
		keysDataStore.prefs = builder.build()
	}
}
