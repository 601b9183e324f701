/*
 * Serves cities from the server and keeps them locally: getCities calls the API, passes the page
 * to CitiesAssistant, stores the next page key and marks the native city on the mapped result.
 * CitiesPagingSource pages through getCities, so scrolling the paged list also stores cities. The
 * native city is read and swapped through the database, and clearCities empties the cities table
 * together with the stored key.
 */
package ua.com.wl.dlp.domain.interactors.internal.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Page
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.domain.interactors.internal.CitiesInteractor
import ua.com.wl.dlp.domain.interactors.internal.assistants.CitiesAssistant
import ua.com.wl.dlp.domain.mappers.toCity
import ua.com.wl.dlp.domain.mappers.toPage

internal class CitiesInteractorImpl(
    mapper: ErrorsMapper,
    private val shopsApi: ShopsApiV2,
    private val database: UployalDatabase,
    private val pagingKeysStore: PagingKeysDataStore,
) : UseCase(mapper), CitiesInteractor {

    private val citiesAssistant = CitiesAssistant(database)

    /**
     * hasChains is sent only when true, because takeIf turns false into null. A success with no
     * payload becomes an EMPTY_RESPONSE failure, and the page is stored before the result is
     * mapped.
     */
    override suspend fun getCities(
        page: Int,
        pageSize: Int,
        search: String?,
        hasChains: Boolean,
        chainId: Int?
    ): Result<Page<City>> =
        callApi({ shopsApi.getCities(page, pageSize, search, hasChains.takeIf { it }, chainId) })
            .flatMapSuspend { response ->
                val paged = response?.payload ?: return@flatMapSuspend Result.Failure(ApiException("EMPTY_RESPONSE"))
                citiesAssistant.processCitiesResponse(hasChains, chainId ?: 0, paged)
                // The next key is page + 1 while the server reports more pages, otherwise null,
                // and a missing pages count counts as 1. For example, with pages 3, page 2 stores
                // 3 and page 3 stores null.
                pagingKeysStore.setPagingKey(PagingKeysDataStore.CITIES, if ((paged.pages ?: 1) > page) page + 1 else null)
                val nativeCityId = database.nativeCityDao().getNativeCity()?.id
                // Each city is flagged native when its id matches the native city read just above.
                Result.Success(paged.toPage { it.toCity(it.id == nativeCityId) })
            }

    override fun getCitiesPaged(search: String?, config: PagingConfig): Flow<PagingData<City>> =
        Pager(config = config, initialKey = 1) { CitiesPagingSource(search) }.flow

    override fun observeNativeCity(): Flow<City?> = database.nativeCityDao().observeNativeCity()

    override suspend fun getNativeCity(): Result<City?> = callQuery(null) {
        database.nativeCityDao().getNativeCity()
    }

    /**
     * In one transaction, a different native city is cleared first, then cityId is set as native
     * and its row is read back as the result.
     */
    override suspend fun selectNativeCity(cityId: Int): Result<City?> = callQuery(null) {
        database.withTransaction {
            val citiesDao = database.citiesDao()
            citiesDao.getNativeCity()?.takeIf { it.id != cityId }?.let { citiesDao.clearNativeCity(it.id) }
            citiesDao.insertNativeCity(cityId)
            citiesDao.getCityById(cityId)
        }
    }

    override suspend fun getCityById(id: Int): Result<City?> = callQuery(null) {
        database.citiesDao().getCityById(id)
    }

    override suspend fun clearCities(): Result<Unit> = callQuery(null) {
        database.citiesDao().deleteAllCities()
        pagingKeysStore.setPagingKey(PagingKeysDataStore.CITIES, null)
    }

    /**
     * Pages of cities straight from the server, each stored on the way.
     */
    private inner class CitiesPagingSource(private val search: String?) : PagingSource<Int, City>() {

        /**
         * Gives the number of the page nearest the anchor: its prevKey plus 1, or its nextKey
         * minus 1 when it is the first page. For example, prevKey 2 gives 3, and prevKey null with
         * nextKey 2 gives 1.
         */
        override fun getRefreshKey(state: PagingState<Int, City>): Int? =
            state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
            }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, City> {
            // A null key starts at page 1, which also gets no previous key.
            val page = params.key ?: 1
            return when (val result = getCities(page, params.loadSize, search)) {
                is Result.Success -> LoadResult.Page(
                    data = result.value.items,
                    prevKey = if (page > 1) page - 1 else null,
                    nextKey = if (result.value.hasNext) page + 1 else null
                )
                is Result.Failure -> LoadResult.Error(result.throwable)
            }
        }
    }
}
