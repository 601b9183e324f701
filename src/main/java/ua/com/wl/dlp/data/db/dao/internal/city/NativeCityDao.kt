package ua.com.wl.dlp.data.db.dao.internal.city

import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.City

/**
 * The native city is the row of `cities` flagged is_native = 1.
 */
interface NativeCityDao {

    /**
     * Flags the stored city [id] as native; an id with no row changes nothing.
     */
    suspend fun insertNativeCity(id: Int)

    suspend fun clearNativeCity(id: Int)

    fun observeNativeCity(): Flow<City?>

    suspend fun getNativeCity(): City?

    suspend fun isNativeCity(id: Int): Boolean

    suspend fun existsNativeCity(): Boolean
}
