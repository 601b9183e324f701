package ua.com.wl.dlp.domain.interactors.internal

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.Page
import ua.com.wl.dlp.domain.Result

@RestrictTo(LIBRARY_GROUP)
interface CitiesInteractor {

    /**
     * Loads one page of cities from the server (pages start at 1) and stores them. hasChains
     * keeps the cities with shops of some chain, chainId the cities of that chain.
     */
    suspend fun getCities(
            page: Int = 1,
            pageSize: Int,
            search: String? = null,
            hasChains: Boolean = false,
            chainId: Int? = null
    ): Result<Page<City>>

    /**
     * The cities whose name contains [search] (all for null), page by page from the server, the
     * native city flagged.
     */
    fun getCitiesPaged(
            search: String? = null,
            config: PagingConfig
    ): Flow<PagingData<City>>

    fun observeNativeCity(): Flow<City?>

    suspend fun getNativeCity(): Result<City?>

    /**
     * Makes the stored city [cityId] the consumer's native city.
     */
    suspend fun selectNativeCity(cityId: Int): Result<City?>

    suspend fun getCityById(id: Int): Result<City?>

    suspend fun clearCities(): Result<Unit>
}
