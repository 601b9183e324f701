/*
 * Tracks which stored shop-chain row is the current shop and publishes each change through
 * ShopChainEventsListener. Changes go through markCurrent or clearCurrentShop, and those two
 * publish only after a successful query, markCurrent with the row it read back. Loading calls the
 * injected loaders first and passes any of their failures back unchanged, while reads and
 * observers query shopChainDao directly. With no shop given, refreshShopChains and markCurrentShop
 * pick one only when the profile's city has exactly one.
 */
package ua.com.wl.dlp.domain.interactors.internal.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.db.DbRecordException
import ua.com.wl.dlp.domain.interactors.internal.ShopChainInteractor

/**
 * [loadChains] loads the chains with their shops from the server; [loadShop] loads one shop and
 * stores it with its shop-chain row.
 */
internal class ShopChainInteractorImpl(
    mapper: ErrorsMapper,
    private val database: UployalDatabase,
    private val listener: ShopChainEventsListener,
    private val loadChains: suspend () -> Result<*>,
    private val loadShop: suspend (Int) -> Result<*>,
) : UseCase(mapper), ShopChainInteractor {

    override suspend fun clearCurrentShop(): Result<Unit> = callQuery(database) {
        database.shopChainDao().clearCurrentShop()
    }.onSuccessSuspend { listener.onCurrentShopChanged(null) }

    override suspend fun loadShopChains(
        shopId: Int?,
        hasChains: Boolean,
        isPendingShopAllowed: Boolean
    ): Result<ShopChain?> {
        // Without a shop id, the chains are fetched only when hasChains is set, and the current
        // row is then read without marking anything.
        if (shopId == null) {
            val loaded = if (hasChains) loadChains() else Result.Success(Unit)
            if (loaded is Result.Failure) return loaded
            return getCurrentShopChain(hasChains, isPendingShopAllowed)
        }
        // The shop has to be stored with its row before it can be the current one.
        if (!database.shopChainDao().existsByShopId(shopId)) {
            val loaded = loadShop(shopId)
            if (loaded is Result.Failure) return loaded
        }
        return markCurrent(shopId)
    }

    /**
     * An existing current shop is returned as is. Otherwise the sole shop of the profile's city
     * becomes current, and zero or several shops give null.
     */
    override suspend fun refreshShopChains(hasChains: Boolean, isPendingShopAllowed: Boolean): Result<ShopChain?> =
        getCurrentShopChain(hasChains, isPendingShopAllowed).flatMapSuspend { current ->
            if (current != null) return@flatMapSuspend Result.Success(current)
            val cityId = database.consumerDao().getProfile()?.cityId
            val shops = database.shopChainDao().getShopChains(cityId, isPendingShopAllowed)
            if (shops.size == 1) markCurrent(shops.first().shopId) else Result.Success(null)
        }

    override suspend fun getCurrentShopChain(hasChains: Boolean, isPendingShopAllowed: Boolean): Result<ShopChain?> =
        callQuery(null) { database.shopChainDao().getCurrentShopChain(isPendingShopAllowed) }

    /**
     * Includes pending shops. Unlike refreshShopChains, zero or several shops in the city give an
     * ENTITY_IS_NOT_EXISTS failure instead of null.
     */
    override suspend fun markCurrentShop(): Result<ShopChain?> {
        val cityId = database.consumerDao().getProfile()?.cityId
        val shops = database.shopChainDao().getShopChains(cityId, true)
        return if (shops.size == 1) markCurrent(shops.first().shopId)
        else Result.Failure(DbRecordException("ENTITY_IS_NOT_EXISTS"))
    }

    /**
     * distinctUntilChanged keeps equal consecutive rows from being emitted twice.
     */
    override fun observeShopChains(hasChains: Boolean, isPendingShopAllowed: Boolean): Flow<ShopChain?> =
        database.shopChainDao().observeCurrentShopChain(isPendingShopAllowed).distinctUntilChanged()

    override fun observeAllShopChains(): Flow<ShopChain?> =
        database.shopChainDao().observeAnyCurrentShopChain().distinctUntilChanged()

    override suspend fun getShopChainById(id: Int): Result<ShopChain?> = callQuery(null) {
        database.shopChainDao().getShopChainByShopId(id)
    }

    /**
     * The row's existence is checked through callExists before it is flagged and read back, and
     * the row read back is what the listener publishes.
     */
    private suspend fun markCurrent(shopId: Int): Result<ShopChain?> = callQuery(database) {
        trySql {
            callExists({ database.shopChainDao().existsByShopId(shopId) }) {
                database.shopChainDao().markCurrentShop(shopId)
                database.shopChainDao().getShopChainByShopId(shopId)
            }
        }
    }.onSuccessSuspend { listener.onCurrentShopChanged(it) }
}
