package ua.com.wl.dlp.domain.interactors.internal

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import kotlinx.coroutines.flow.Flow

/**
 * Restricted to the library group, so it is not part of the public API.
 */
@RestrictTo(LIBRARY_GROUP)
interface ShopChainInteractor {

    suspend fun runInTransaction(): Any?

    suspend fun loadShopChains(cityId: Int? = null, force: Boolean = false, dryRun: Boolean = false): Any?

    suspend fun refreshShopChains(force: Boolean, dryRun: Boolean): Any?

    fun observeShopChains(force: Boolean, dryRun: Boolean): Flow<*>

    /**
     * Unlike observeShopChains, this takes no force or dryRun flags.
     */
    fun observeAllShopChains(): Flow<*>

    suspend fun getShopChainById(id: Int): Any?

    suspend fun clearShopChains(): Any?
}
