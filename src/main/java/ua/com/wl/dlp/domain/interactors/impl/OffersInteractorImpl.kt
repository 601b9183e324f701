/*
 * Loads offers and rubrics from two versions of the offers API and stores successful payloads in a
 * persistent database and an in-memory one. Each network method follows the same chain: callApi
 * makes the request, map pulls out the payload, and onSuccessSuspend writes it locally only when
 * the call succeeded. The paging methods build Pagers whose remote mediators receive this
 * interactor and the paging-keys store, while the paging-source factories read the stored rows.
 * Balance changes reach subscribers through a buffered publisher, and bonuses balances are also
 * sent as an Android broadcast.
 */
package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import androidx.core.os.bundleOf
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.withTransaction
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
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
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.interactors.impl.assistants.BalanceAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.OffersAssistant
import ua.com.wl.dlp.domain.interactors.impl.assistants.OffersDestination
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.NoveltyOffersRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.RubricOffersRemoteMediator
import ua.com.wl.dlp.domain.pagination.remote_mediators.offer.SearchOffersRemoteMediator
import ua.com.wl.dlp.utils.sendBroadcast

@OptIn(ExperimentalPagingApi::class)
@Singleton
class OffersInteractorImpl @Inject constructor(
    mapper: ErrorsMapper,
    center: EventsCenter,
    private val context: Context,
    internal val offersApiV1: OffersApiV1,
    internal val offersApiV2: OffersApiV2,
    internal val database: UployalDatabase,
    @Named("memory") internal val cacheDatabase: UployalDatabase,
    private val pagingKeysStore: PagingKeysDataStore
) : UseCase(mapper), OffersInteractor, EventsPublisher<GeneralEvent> {

    /**
     * Backs both the events flow and publishEvent, and also carries the balance events raised by
     * balanceAssistant.
     */
    private val publisher = BufferedBroadcastPublisher<GeneralEvent>()

    /**
     * Shared by the load methods, which pass it each stored payload along with its destination
     * list.
     */
    internal val offersAssistant = OffersAssistant(database, cacheDatabase)

    /**
     * The assistant calls this lambda for each balance event. The lambda publishes the event to
     * subscribers and, for bonuses events, also broadcasts the new balance.
     */
    private val balanceAssistant = BalanceAssistant(database) { balanceEvent ->
        try {
            // If publishing throws, the finally block still runs and the exception then propagates
            // to the assistant.
            publisher.publishEvent(balanceEvent)
        } finally {
            // The bonuses balance is broadcast even when publishing the event fails
            if (balanceEvent is BalanceEvents.BonusesBalanceEvent) {
                // The balance is put into a Bundle under a fixed extra key, so receivers can read
                // it without access to this class.
                context.sendBroadcast(
                    "ua.com.wl.dlp.BONUSES_BALANCE",
                    bundleOf("DLP_BONUSES_BALANCE_VALUE" to balanceEvent.balance)
                )
            }
        }
    }

    /**
     * Subscribers see both the events passed to publishEvent and the balance events from
     * balanceAssistant.
     */
    override val events: SharedFlow<GeneralEvent>
        get() = publisher.events

    init {
        // This init block comes after the property initializers. The publisher therefore already
        // exists when the center first gets this instance; moving the block above them would
        // expose a null publisher.
        center.register(this)
    }

    override suspend fun publishEvent(event: GeneralEvent) = publisher.publishEvent(event)

    /**
     * If no profile row is stored, this yields null and the request is sent without a city.
     */
    internal suspend fun getCityId() = database.withTransaction {
        database.consumerDao().getProfile()?.cityId
    }

    /**
     * The result is true only when the response is non-null and reports success. A null body maps
     * to false, and that false is still written locally as the favourite flag.
     */
    override suspend fun addOfferToFavourite(
        offerId: Int
    ) = callApi({ offersApiV1.addOfferToFavourite(offerId) }, null)
        .map { response: BaseResponse? -> response?.isSuccess ?: false }
        .onSuccessSuspend { isFavourite -> offersAssistant.changeOfferFavouriteStatus(offerId, isFavourite) }

    override suspend fun removeOfferFromFavourite(offerId: Int) = requestRemoveOfferFromFavourite(offerId)

    /**
     * A null response gives a successful null result. Nothing is stored here.
     */
    override suspend fun loadRubrics(
        shopId: Int,
        language: String,
        page: Int,
        pageSize: Int
    ) = callApi({ requestRubrics(shopId, language, page, pageSize) }, null)
        .map { response -> response?.payload }

    /**
     * A payload is stored only when it is non-null, so a null offer leaves the database as it was.
     */
    override suspend fun loadOffer(
        offerId: Int,
        shopId: Int?
    ) = callApi({ offersApiV2.getOffer(offerId, shopId) }, null)
        .map { response -> response?.payload }
        .onSuccessSuspend { offer -> offer?.let { offersAssistant.processOfferResponse(it) } }

    /**
     * On success the offer is marked as collected even when no balance comes back.
     */
    override suspend fun collectBonusesPerOfferView(
        offerId: Int
    ) = callApi({ offersApiV2.markOfferViewed(offerId) }, null)
        .map { response -> response?.payload }
        .onSuccessSuspend { balance ->
            offersAssistant.markOfferBonusesCollected(offerId)
            // Only a returned balance is processed, and that processing may emit an event through
            // the callback above.
            balance?.let { balanceAssistant.processBalanceChangeResponse(it) }
        }

    /**
     * Reads only the persistent database, so it reflects writes from loadOffer, favourite changes
     * and bonus collection.
     */
    override fun observeOffer(
        offerId: Int
    ) = database.offersDao().offerFlow(offerId)

    /**
     * The source turns sourceId into either a shop or a chain filter. Results are stored under
     * NOVELTIES with a null rubric; for example page 2 with pageSize 20 stores that page's offers
     * there.
     */
    suspend fun loadNoveltyOffers(
        source: OffersSource,
        sourceId: Int?,
        page: Int,
        pageSize: Int
    ) = callApi({
        offersApiV2.getOffers(
            getCityId(), source.shopId(sourceId), chain = source.chainId(sourceId), isNew = true, page = page, pageSize = pageSize
        )
    }, null)
        .map { response -> response?.payload }
        .onSuccessSuspend { offers -> offers?.let { offersAssistant.processOffersResponse(null, OffersDestination.NOVELTIES, it) } }

    /**
     * pagesCount and initialPage go to both the mediator and the factory, so remote loading and
     * local reading work with the same page window.
     */
    override fun pagedOffers(
        source: OffersSource,
        sourceId: Int?,
        pagesCount: Int,
        initialPage: Int,
        config: PagingConfig
    ) = Pager(
        config = config,
        initialKey = initialPage,
        remoteMediator = NoveltyOffersRemoteMediator(
            initialPage,
            pagesCount,
            source,
            sourceId,
            this,
            pagingKeysStore
        ),
        pagingSourceFactory = NoveltyOffersPagingSourceFactory(source, pagesCount, this, sourceId, config)
    ).flow

    /**
     * Unlike loadNoveltyOffers, this method takes the city from the caller instead of reading it
     * from the profile.
     */
    suspend fun loadOffers(
        source: OffersSource,
        sourceId: Int,
        city: Int?,
        rubricId: Int,
        page: Int,
        pageSize: Int
    ) = if (source == OffersSource.ALL) {
        // OffersSource.ALL is rejected before any request, as a Failure value rather than a thrown
        // exception.
        Result.Failure(IllegalStateException("Unsupported offers source"))
    } else {
        callApi({
            // The rubric filter is sent with the request, and the results are stored under RUBRIC
            // keyed by rubricId.
            offersApiV2.getOffers(
                city, source.shopId(sourceId), chain = source.chainId(sourceId), rubric = rubricId, page = page, pageSize = pageSize
            )
        }, null)
            .map { response -> response?.payload }
            .onSuccessSuspend { offers -> offers?.let { offersAssistant.processOffersResponse(rubricId, OffersDestination.RUBRIC, it) } }
    }

    /**
     * The city goes only to the mediator, while the local source is filtered by source, shop and
     * rubric.
     */
    override fun pagedOffersWithCache(
        source: OffersSource,
        sourceId: Int,
        cityId: Int?,
        rubricId: Int,
        initialPage: Int,
        cacheConfig: CacheConfig,
        config: PagingConfig
    ) = Pager(
        config = config,
        initialKey = initialPage,
        remoteMediator = RubricOffersRemoteMediator(
            initialPage,
            cacheConfig,
            database.offersDao(),
            source,
            sourceId,
            cityId,
            rubricId,
            this,
            pagingKeysStore
        ),
        pagingSourceFactory = OffersPagingSourceFactory(source, this, sourceId, rubricId)
    ).flow

    /**
     * The payload, which may be null, is passed to processSearchResponse, which decides what gets
     * stored.
     */
    suspend fun searchOffers(
        source: OffersSource,
        sourceId: Int?,
        promotionId: Int?,
        rubricId: Int?,
        query: String?,
        page: Int,
        pageSize: Int
    ) = callApi(
        { requestSearchOffers(source, sourceId, promotionId, rubricId, query, page, pageSize) },
        null
    )
        .map { response -> response?.payload }
        .onSuccessSuspend { offers -> processSearchResponse(offers) }

    /**
     * The query and filters go to the mediator. The local source is selected by source and shop.
     */
    override fun pagedOffersFiltered(
        source: OffersSource,
        sourceId: Int?,
        promotionId: Int?,
        rubricId: Int?,
        query: String?,
        initialPage: Int,
        config: PagingConfig
    ) = Pager(
        config = config,
        initialKey = initialPage,
        remoteMediator = SearchOffersRemoteMediator(
            initialPage,
            source,
            sourceId,
            promotionId,
            rubricId,
            query,
            this,
            pagingKeysStore
        ),
        pagingSourceFactory = SearchOffersPagingSourceFactory(source, this, sourceId)
    ).flow
}
