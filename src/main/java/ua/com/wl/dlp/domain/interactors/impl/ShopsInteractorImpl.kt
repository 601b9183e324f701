package ua.com.wl.dlp.domain.interactors.impl

import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.impl.assistants.ShopsAssistant
import ua.com.wl.dlp.domain.interactors.internal.ChainsInteractor
import ua.com.wl.dlp.domain.interactors.internal.CitiesInteractor
import ua.com.wl.dlp.domain.interactors.internal.ShopChainInteractor
import ua.com.wl.dlp.domain.interactors.internal.impl.ChainsInteractorImpl
import ua.com.wl.dlp.domain.interactors.internal.impl.CitiesInteractorImpl
import ua.com.wl.dlp.domain.interactors.internal.impl.ShopChainInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.shop.ShopsRemoteMediator

@StabilityInferred(parameters = 0)
internal class ShopsInteractorImpl(mapper: ErrorsMapper,
                                   center: EventsCenter,
                                   private val shopsApi: ShopsApiV2,
                                   private val database: UployalDatabase,
                                   private val pagingKeysStore: PagingKeysDataStore,
                                   store: BusinessDataStore): UseCase(mapper),
    ShopsInteractor,
    CitiesInteractor by CitiesInteractorImpl(mapper, shopsApi, database, pagingKeysStore),
    ChainsInteractor by ChainsInteractorImpl(mapper, shopsApi, database, pagingKeysStore, store),
    ShopChainInteractor by ShopChainInteractorImpl(mapper, database, ShopChainEventsListener(center)) {

    private val shopsAssistant = ShopsAssistant(database)

    @OptIn(ExperimentalPagingApi::class)
    override fun shopsPagingData(
        cityId: Int?,
        chainId: Int?,
        sort: String,
        query: String?,
        filter: String,
        isPending: Boolean,
        isShopChainSupported: Boolean,
        onlyUpdate: Boolean,
        displayCurrentShopIsFirst: Boolean,
        page: Int,
        config: PagingConfig
    ): Flow<PagingData<Shop>> {
        // The remote mediator writes pages into the database and the Room source reads from it, so
        // the source picks the DAO query that matches the same filters.
        return Pager(
            config = config,
            initialKey = page,
            remoteMediator = ShopsRemoteMediator(
                page, cityId, chainId, sort, query, filter, isPending, isShopChainSupported, onlyUpdate,
                this, pagingKeysStore
            ),
            pagingSourceFactory = {
                if (cityId == null) {
                    // Any non-null query, even an empty one, switches to the search query; only
                    // null lists every shop. The same rule applies per city below.
                    if (query != null) {
                        database.shopsDao().searchAllShops(chainId, isPending, query)
                    } else {
                        database.shopsDao().allShops(chainId, isPending, displayCurrentShopIsFirst)
                    }
                } else {
                    if (query != null) {
                        database.shopsDao().searchCityShops(cityId, chainId, isPending, query)
                    } else {
                        database.shopsDao().cityShops(cityId, chainId, isPending, displayCurrentShopIsFirst)
                    }
                }
            }
        ).flow
    }

    override suspend fun loadShops(
        cityId: Int?,
        chainId: Int?,
        isPending: Boolean,
        page: Int,
        pageSize: Int,
        sort: String,
        query: String?,
        filter: String,
        isShopChainSupported: Boolean,
        onlyUpdate: Boolean,
        setDefaultShop: Boolean
    ) = callApi {
        shopsApi.getShops(cityId, chainId, isPending, page, pageSize, sort, query, filter)
    }.map(mapper = ShopsResponseMapper).onSuccessSuspend {
        // A null mapped body stores nothing and skips the default-shop step, but the call still
        // counts as a success.
        if (it == null) return@onSuccessSuspend

        shopsAssistant.processShopsResponse(it, query, isShopChainSupported, onlyUpdate)

        if (setDefaultShop) {
            // Only the first item of this page is used, so with an empty page no shop chains are
            // loaded.
            val firstShopId = it.items.firstOrNull()?.id
            if (firstShopId != null) {
                loadShopChains(firstShopId)
            }
        }
    }

    /**
     * The nearby list is only mapped and returned; nothing is written to the database.
     */
    override suspend fun loadShops(
        cityId: Int?,
        chainId: Int?,
        query: String?,
        isPending: Boolean,
        page: Int,
        pageSize: Int
    ) = callApi {
        shopsApi.getNearbyShops(cityId, chainId, isPending, page, pageSize, query)
    }.map(NearbyShopsMapper)

    override suspend fun loadShopRewardReceipt(shopId: Int) = callApi {
        shopsApi.getShopRewardReceipt(shopId)
    }.map(mapper = ShopRewardReceiptMapper)

    override suspend fun loadShopRewardRegular(shopId: Int) = callApi {
        shopsApi.getShopRewardRegular(shopId)
    }.map(mapper = ShopRewardRegularMapper)

    override suspend fun loadShopHappyHours(shopId: Int) = callApi {
        shopsApi.getShopHappyHours(shopId)
    }.map(mapper = ShopHappyHoursMapper)

    override fun observeShop(shopId: Int) = database.shopsDao().observeShop(shopId)

    override suspend fun loadShop(shopId: Int, query: String?) = callApi {
        shopsApi.getShopDetail(shopId, query)
    }.map(mapper = ShopDetailsMapper).onSuccessSuspend {
        // A null detail means the server has no such shop, so the local row is deleted rather than
        // left stale; a non-null detail is stored through the assistant.
        it?.also { shopsAssistant.processShopResponse(it) } ?: database.shopsDao().deleteShop(shopId)
    }

    override suspend fun updateShop(shop: Shop) = callQuery(database) {
        trySql {
            // The upsert runs only when the shop already exists locally; it never inserts a new
            // shop. The row is then read back so the caller gets the stored entity.
            callExists({ database.shopsDao().exists(shop.shopId) }) {
                callUpdate(false) { database.shopsDao().upsertShop(shop) }
            }
        }
    }.mapSuspend {
        trySql {
            callUnsafeSelect { database.shopsDao().getShopEntity(shop.shopId) }
        }
    }

    /**
     * The entity is selected only after the exists check passes.
     */
    override suspend fun fetchShop(shopId: Int) = callQuery(database) {
        trySql {
            return@trySql callExists({ database.shopsDao().exists(shopId) }) {
                // Get shop info
                callUnsafeSelect { database.shopsDao().getShopEntity(shopId) }
            }
        }
    }

    /**
     * This runs outside callQuery, so nothing is mapped into a result.
     */
    override suspend fun deleteShop(shopId: Int) {
        database.shopsDao().deleteShop(shopId)
    }
}
