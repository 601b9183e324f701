package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Shop

@Dao
interface ShopsDao {

    suspend fun insertShop(shop: Shop)

    /**
     * Returns the number of rows changed (0 when the shop is not stored).
     */
    suspend fun updateShop(shop: Shop): Int

    suspend fun upsertShop(shop: Shop): Long

    suspend fun existsById(id: Int): Boolean

    suspend fun getShopById(id: Int): Shop?

    fun observeShop(id: Int): Flow<Shop?>

    suspend fun deleteShop(id: Int): Int

    suspend fun deleteAllShops()

    /**
     * Deletes every shop but [shopId] (with its shop-chain rows).
     */
    suspend fun deleteShopsExcept(shopId: Int)
}
