package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

interface OffersInteractor : EventsConsumer<GeneralEvent> {

    fun pagedOffers(
        source: OffersSource,
        sourceId: Int?,
        fromId: Int,
        limit: Int,
        config: PagingConfig
    ): Flow<PagingData<*>>

    /**
     * Unlike pagedOffers, sourceId is non-null here, and a CacheConfig is required alongside
     * PagingConfig.
     */
    fun pagedOffersWithCache(
        source: OffersSource,
        sourceId: Int,
        consumerId: Int?,
        fromId: Int,
        limit: Int,
        cacheConfig: CacheConfig,
        config: PagingConfig
    ): Flow<PagingData<*>>

    /**
     * categoryId, brandId and query default to null. sortType has no default and must always be
     * passed.
     */
    fun pagedOffersFiltered(
        source: OffersSource,
        sourceId: Int?,
        categoryId: Int? = null,
        brandId: Int? = null,
        query: String? = null,
        sortType: Int,
        config: PagingConfig
    ): Flow<PagingData<*>>

    suspend fun loadOffer(
        offerId: Int,
        fields: String,
        shopId: Int,
        consumerId: Int
    ): Any?

    fun observeOffer(offerId: Int): Flow<*>
    suspend fun getOfferDetails(offerId: Int): Any?
    suspend fun rateOffer(offerId: Int, rating: Int?): Any?

}
