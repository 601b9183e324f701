package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.ShopChain

/**
 * The links of shops to their city and chain (`cities_chains_shops`), and which shop is the
 * current one.
 */
@Dao
interface ShopChainDao {

    suspend fun insertShopChain(shopChain: ShopChain)

    suspend fun updateShopChain(shopChain: ShopChain)

    suspend fun existsByShopId(shopId: Int): Boolean

    suspend fun getShopChainByShopId(shopId: Int): ShopChain?

    suspend fun getFirstShopChain(): ShopChain?

    /**
     * The current shop; a pending shop counts only when [isPendingShopAllowed].
     */
    suspend fun getCurrentShopChain(isPendingShopAllowed: Boolean): ShopChain?

    fun observeCurrentShopChain(isPendingShopAllowed: Boolean): Flow<ShopChain?>

    /**
     * The current shop whether pending or not.
     */
    fun observeAnyCurrentShopChain(): Flow<ShopChain?>

    /**
     * Makes [shopId] the only current shop, and its chain the current chain.
     */
    suspend fun markCurrentShop(shopId: Int)

    suspend fun clearCurrentShop()

    suspend fun countShops(cityId: Int?, isPendingShopAllowed: Boolean): Int

    suspend fun getShopChains(cityId: Int?, isPendingShopAllowed: Boolean): List<ShopChain>

    suspend fun deleteAllShopChains()
}
