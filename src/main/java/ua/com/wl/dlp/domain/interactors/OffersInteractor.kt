package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.api.responses.offer.OfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig

interface OffersInteractor : EventsConsumer<GeneralEvent> {

    /**
     * The novelty offers of the source, from page [initialPage]; [pagesCount] pages at most, or
     * all with -1.
     */
    fun pagedOffers(
        source: OffersSource,
        sourceId: Int?,
        pagesCount: Int,
        initialPage: Int,
        config: PagingConfig
    ): Flow<PagingData<Offer>>

    /**
     * The offers of rubric [rubricId]. Unlike pagedOffers, sourceId is non-null here, and a
     * CacheConfig is required alongside PagingConfig.
     */
    fun pagedOffersWithCache(
        source: OffersSource,
        sourceId: Int,
        cityId: Int?,
        rubricId: Int,
        initialPage: Int,
        cacheConfig: CacheConfig,
        config: PagingConfig
    ): Flow<PagingData<Offer>>

    /**
     * The offers found by [query] among those of a promotion and a rubric. promotionId, rubricId
     * and query default to null. initialPage has no default and must always be passed.
     */
    fun pagedOffersFiltered(
        source: OffersSource,
        sourceId: Int?,
        promotionId: Int? = null,
        rubricId: Int? = null,
        query: String? = null,
        initialPage: Int,
        config: PagingConfig
    ): Flow<PagingData<Offer>>

    /**
     * The rubrics of the shop's offers, named in [language].
     */
    suspend fun loadRubrics(
        shopId: Int,
        language: String,
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<OffersRubricResponse>?>

    fun observeOffer(offerId: Int): Flow<Offer?>
    suspend fun collectBonusesPerOfferView(offerId: Int): Result<BalanceChangeResponse?>
    suspend fun loadOffer(offerId: Int, shopId: Int?): Result<OfferResponse?>

    suspend fun addOfferToFavourite(offerId: Int): Result<Boolean>
    suspend fun removeOfferFromFavourite(offerId: Int): Result<Boolean>
}
