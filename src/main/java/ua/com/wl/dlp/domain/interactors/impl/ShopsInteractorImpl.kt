/*
 * ShopsInteractorImpl serves shop data by calling the shops API through callApi, saving what comes
 * back in the local database and reading the stored shops back for callers. City and chain
 * behaviour comes from delegates. The shop-chain delegate is built before this object exists, so
 * it reaches loadShop through a ShopLoader that init points at this instance. searchShops chooses
 * the nearby endpoint only when both coordinates are given, and it returns stored rows rather than
 * raw responses.
 */
package ua.com.wl.dlp.domain.interactors.impl

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.shop.ShopDetailResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopHappyHoursResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Page
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.mappers.toShop
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.assistants.ShopsAssistant
import ua.com.wl.dlp.domain.interactors.internal.ChainsInteractor
import ua.com.wl.dlp.domain.interactors.internal.CitiesInteractor
import ua.com.wl.dlp.domain.interactors.internal.ShopChainInteractor
import ua.com.wl.dlp.domain.interactors.internal.impl.ChainsInteractorImpl
import ua.com.wl.dlp.domain.interactors.internal.impl.CitiesInteractorImpl
import ua.com.wl.dlp.domain.interactors.internal.impl.ShopChainEventsListener
import ua.com.wl.dlp.domain.interactors.internal.impl.ShopChainInteractorImpl

/**
 * Chains and the loader arrive as parameters so that one instance is both the ChainsInteractor
 * delegate and the target of the lambdas given to ShopChainInteractorImpl.
 */
@Singleton
class ShopsInteractorImpl private constructor(
    mapper: ErrorsMapper,
    private val shopsApi: ShopsApiV2,
    private val database: UployalDatabase,
    private val chains: ChainsInteractor,
    private val shopLoader: ShopLoader,
    center: EventsCenter,
    pagingKeysStore: PagingKeysDataStore,
) : UseCase(mapper),
    ShopsInteractor,
    CitiesInteractor by CitiesInteractorImpl(mapper, shopsApi, database, pagingKeysStore),
    ChainsInteractor by chains,
    ShopChainInteractor by ShopChainInteractorImpl(
        mapper, database, ShopChainEventsListener(center),
        loadChains = { chains.loadChains(pageSize = CHAINS_PAGE_SIZE) },
        loadShop = { shopId -> shopLoader.load(shopId) }
    ) {

    // Builds the ChainsInteractorImpl and an empty ShopLoader, then hands both to the private
    // constructor.
    @Inject
    constructor(
        mapper: ErrorsMapper,
        center: EventsCenter,
        shopsApi: ShopsApiV2,
        database: UployalDatabase,
        pagingKeysStore: PagingKeysDataStore,
        configurator: Configurator,
    ) : this(
        mapper, shopsApi, database,
        ChainsInteractorImpl(mapper, shopsApi, database, pagingKeysStore, configurator),
        ShopLoader(), center, pagingKeysStore
    )

    private val shopsAssistant = ShopsAssistant(database)

    init {
        // The lateinit field stays unset until this line, so if the shop-chain delegate ran
        // loadShop earlier, that call would throw UninitializedPropertyAccessException.
        shopLoader.interactor = this
    }

    override fun observeShop(shopId: Int): Flow<Shop?> = database.shopsDao().observeShop(shopId)

    // The result is the response payload. On success a non-null payload goes to ShopsAssistant,
    // while a null payload deletes the local row for that shopId.
    override suspend fun loadShop(shopId: Int, query: String?): Result<ShopDetailResponse?> =
        callApi({ shopsApi.getShopDetail(shopId, query) })
            .map { it?.payload }
            .onSuccessSuspend {
                it?.also { shopsAssistant.processShopResponse(it) } ?: database.shopsDao().deleteShop(shopId)
            }

    // Goes to the shop-chain delegate with the current hasChains() value and true, then discards
    // the loaded value so only success or failure is left.
    override suspend fun followShop(shopId: Int): Result<Unit> =
        loadShopChains(shopId, hasChains(), true).map {}

    // Passes the stored row, or null when there is none, to toShop together with the fresh
    // payload. Nothing is written to the database.
    override suspend fun getShopSchedule(shopId: Int): Result<Shop?> =
        callApi({ shopsApi.getShopDetail(shopId, null) })
            .mapSuspend { response -> response?.payload?.toShop(database.shopsDao().getShopById(shopId)) }

    override suspend fun saveShop(shop: Shop): Result<Shop> = callQuery(database) {
        trySql {
            // The update runs only when the shop already exists locally; it never inserts a new
            // shop. The row is then read back so the caller gets the stored entity.
            callExists({ database.shopsDao().existsById(shop.id) }) {
                callUpdate(false) { database.shopsDao().updateShop(shop) }
                callUnsafeSelect { database.shopsDao().getShopById(shop.id) }
            }
        }
    }

    override suspend fun searchShops(
        cityId: Int?,
        chainId: Int?,
        isPendingShopAllowed: Boolean,
        page: Int,
        pageSize: Int,
        query: String?,
        ordering: String?,
        latitude: Double?,
        longitude: Double?
    ): Result<Page<Shop>> =
        callApi({
            // Both coordinates are needed. With latitude 50.4 and longitude null the call falls
            // back to getShops, which is the only branch that sends ordering.
            if (latitude != null && longitude != null) {
                shopsApi.getNearbyShops(cityId, chainId, isPendingShopAllowed, page, pageSize, query, latitude, longitude)
            } else {
                shopsApi.getShops(cityId, chainId, isPendingShopAllowed, page, pageSize, ordering, query, null)
            }
        }).flatMapSuspend { response ->
            val paged = response?.payload ?: return@flatMapSuspend Result.Failure(ApiException("EMPTY_RESPONSE"))
            // The whole page is stored before anything is read back, so the next line sees the
            // saved rows.
            shopsAssistant.processShopsResponse(paged, query, hasChains(), false)
            // Items with no stored row after processing are dropped, so the page can hold fewer
            // shops than the payload did.
            val shops = paged.items.mapNotNull { database.shopsDao().getShopById(it.id) }
            // A missing page number falls back to the requested page, and a missing page count
            // falls back to 1.
            Result.Success(Page(shops, paged.page ?: page, paged.pages ?: 1, paged.count))
        }

    // A null response or payload becomes an empty list, and the two reward loaders below do the
    // same.
    override suspend fun loadShopHappyHours(shopId: Int): Result<List<ShopHappyHoursResponse>> =
        callApi({ shopsApi.getShopHappyHours(shopId) }).map { it?.payload.orEmpty() }

    override suspend fun loadShopRewardsReceipt(shopId: Int): Result<List<ShopRewardReceiptResponse>> =
        callApi({ shopsApi.getShopRewardReceipt(shopId) }).map { it?.payload.orEmpty() }

    override suspend fun loadShopRewardsRegular(shopId: Int): Result<List<ShopRewardRegularResponse>> =
        callApi({ shopsApi.getShopRewardRegular(shopId) }).map { it?.payload.orEmpty() }

    /**
     * Lets the shop-chain part load a shop through this interactor, which exists only after it.
     */
    internal class ShopLoader {
        /**
         * Set once in the outer init block and read on every load.
         */
        lateinit var interactor: ShopsInteractorImpl

        suspend fun load(shopId: Int): Result<*> = interactor.loadShop(shopId)
    }

    companion object {
        /**
         * Used as the page size each time the shop-chain delegate asks for chains.
         */
        const val CHAINS_PAGE_SIZE = 100
    }
}
