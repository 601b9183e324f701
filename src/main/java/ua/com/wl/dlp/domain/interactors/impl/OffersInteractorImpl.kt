package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import androidx.core.os.bundleOf
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.withTransaction
import kotlinx.coroutines.flow.SharedFlow
import ua.com.wl.dlp.data.api.OffersApiV1
import ua.com.wl.dlp.data.api.OffersApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.GeneralEvent
import ua.com.wl.dlp.domain.interactors.events.publisher.BufferedBroadcastPublisher
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.BalanceAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.OffersAssistant
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.NoveltyOffersRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.RubricOffersRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.SearchOffersRemoteMediator
import ua.com.wl.dlp.utils.sendBroadcast

/**
 * RemoteMediator belongs to the experimental Paging API, so the whole class opts in once rather
 * than each Pager call.
 */
@OptIn(ExperimentalPagingApi::class)
class OffersInteractorImpl(
    mapper: ErrorsMapper,
    private val context: Context,
    private val offersApiV1: OffersApiV1,
    private val offersApiV2: OffersApiV2,
    private val database: UployalDatabase,
    private val cacheDatabase: UployalDatabase,
    private val pagingKeysStore: PagingKeysDataStore
) : UseCase(mapper), OffersInteractor, EventsPublisher<GeneralEvent> {

    private val publisher = BufferedBroadcastPublisher<GeneralEvent>()

    private val offersAssistant = OffersAssistant(database, cacheDatabase)

    /**
     * The assistant calls this back for every balance change. Only bonuses balance events also go
     * out as an app broadcast.
     */
    private val balanceAssistant = BalanceAssistant(database) { balanceEvent ->
        try {
            publisher.publish(balanceEvent)
        } finally {
            // The bonuses balance is broadcast even when publishing the event fails
            if (balanceEvent is BalanceEvents.BonusesBalanceEvent) {
                context.sendBroadcast(
                    "ua.com.wl.dlp.BONUSES_BALANCE",
                    bundleOf("DLP_BONUSES_BALANCE_VALUE" to balanceEvent.balance)
                )
            }
        }
    }

    override val events: SharedFlow<GeneralEvent>
        get() = publisher.events

    /**
     * Evaluates to null when no profile is stored yet, and that null is passed on as the city for
     * rubric requests.
     */
    private suspend fun cityId() = database.withTransaction {
        database.profileDao().getProfile()?.cityId
    }

    /**
     * A null response or a missing isSuccess counts as false. The favourite flag written locally
     * is that mapped value, not a fixed true.
     */
    suspend fun addOfferToFavourite(
        offerId: Int
    ) = safeApiCall({ offersApiV1.addOfferToFavourite(offerId) }, null)
        .map { response: BaseResponse? -> response?.isSuccess ?: false }
        .onSuccessSuspend { isFavourite -> offersAssistant.updateFavourite(offerId, isFavourite) }

    override suspend fun loadRubrics(
        shopId: Int,
        type: String,
        page: Int,
        pageSize: Int
    ) = safeApiCall({ offersApiV2.getRubrics(cityId(), shopId, type, page, pageSize) }, null)
        .map { response -> response?.payload }

    override suspend fun loadOffer(
        offerId: Int,
        city: Int?
    ) = safeApiCall({ offersApiV2.getOffer(offerId, city) }, null)
        .map { response -> response?.payload }
        .onSuccessSuspend { offer -> offersAssistant.saveOffer(offer) }

    override suspend fun collectBonusesPerOfferView(
        offerId: Int
    ) = safeApiCall({ offersApiV1.collectBonusesPerOfferView(offerId) }, null)
        .map { response -> response?.payload }
        .onSuccessSuspend { bonuses -> balanceAssistant.onBonusesCollected(offerId, bonuses) }

    override fun observeOffer(
        offerId: Int
    ) = database.offersDao().offerFlow(offerId)

    suspend fun loadNoveltyOffers(
        source: OffersSource,
        city: Int?,
        offersCount: Int,
        page: Int
    ) = safeApiCall({ offersApiV2.getNoveltyOffers(source, city, offersCount, page) }, null)
        .map { response -> response?.payload }
        .onSuccessSuspend { offers -> offersAssistant.saveNoveltyOffers(offers) }

    /**
     * The same initialOffer is both the first paging key and the mediator's starting point, so the
     * local pages and remote pages line up.
     */
    override fun noveltyOffersPagingData(
        source: OffersSource,
        city: Int?,
        totalCount: Int,
        initialOffer: Int,
        pagingConfig: PagingConfig
    ) = Pager(
        config = pagingConfig,
        initialKey = initialOffer,
        remoteMediator = NoveltyOffersRemoteMediator(
            initialOffer,
            totalCount,
            source,
            city,
            this,
            pagingKeysStore
        ),
        pagingSourceFactory = {
            offersAssistant.noveltyOffersPagingSource(source, totalCount, city, pagingConfig)
        }
    ).flow

    suspend fun loadOffers(
        source: OffersSource,
        page: Int,
        city: Int?,
        category: Int?,
        totalCount: Int,
        perPage: Int
    ) = if (source == OffersSource.ALL) {
        // The ALL source is rejected up front as a Failure result, without a network call or an
        // exception.
        Result.Failure(IllegalStateException("Unsupported offers source"))
    } else {
        safeApiCall({ offersApiV2.getOffers(source, page, city, category, totalCount, perPage) }, null)
            .map { response -> response?.payload }
            .onSuccessSuspend { offers -> offersAssistant.saveOffers(offers, category) }
    }

    /**
     * City is required here, unlike the other paging entry points. Category goes only to the
     * mediator, while the local source is filtered by source, city and subcategory.
     */
    override fun offersPagingData(
        source: OffersSource,
        city: Int,
        category: Int?,
        subcategory: Int,
        initialOffer: Int,
        cacheConfig: CacheConfig,
        pagingConfig: PagingConfig
    ) = Pager(
        config = pagingConfig,
        initialKey = initialOffer,
        remoteMediator = RubricOffersRemoteMediator(
            initialOffer,
            cacheConfig,
            database.offersDao(),
            source,
            city,
            category,
            subcategory,
            this,
            pagingKeysStore
        ),
        pagingSourceFactory = {
            offersAssistant.rubricOffersPagingSource(source, city, subcategory)
        }
    ).flow

    suspend fun searchOffers(
        source: OffersSource,
        city: Int?,
        category: Int?,
        subcategory: Int?,
        query: String,
        key: Int,
        loadSize: Int
    ) = safeApiCall(
        { offersApiV2.searchOffers(source, city, category, subcategory, query, key, loadSize) },
        null
    )
        .map { response -> response?.payload }
        .onSuccessSuspend { offers -> offersAssistant.saveSearchOffers(offers) }

    /**
     * The query and filters go to the mediator. The local source is selected by source and city.
     */
    override fun searchOffersPagingData(
        source: OffersSource,
        city: Int?,
        category: Int?,
        subcategory: Int?,
        query: String,
        initialOffer: Int,
        pagingConfig: PagingConfig
    ) = Pager(
        config = pagingConfig,
        initialKey = initialOffer,
        remoteMediator = SearchOffersRemoteMediator(
            initialOffer,
            source,
            city,
            category,
            subcategory,
            query,
            this,
            pagingKeysStore
        ),
        pagingSourceFactory = {
            offersAssistant.searchOffersPagingSource(source, city)
        }
    ).flow
}
