package ua.com.wl.dlp.domain.interactors.internal

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import androidx.paging.PagingConfig
import kotlinx.coroutines.flow.Flow

@RestrictTo(LIBRARY_GROUP)
interface CitiesInteractor {

    /**
     * pageSize and secondLoad have no defaults, so every caller must pass them.
     */
    suspend fun loadCities(
            page: Int = 1,
            pageSize: Int,
            search: String? = null,
            secondLoad: Boolean,
            force: Boolean = false
    ): Any?

    fun getCitiesPaged(
            hasChains: Boolean = false,
            chainId: Int? = null,
            page: Int = 1,
            search: String?,
            config: PagingConfig
    ): Flow<*>

    fun observeCities(): Flow<*>

    suspend fun getCityById(id: Int): Any?

    suspend fun clearCities(): Any?
}
