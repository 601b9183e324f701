package ua.com.wl.dlp.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import ua.com.wl.dlp.data.db.dao.internal.city.NativeCityDao
import ua.com.wl.dlp.data.db.entities.shop.City

@Dao
interface CitiesDao : NativeCityDao{

    /**
     * An id already in the table is ignored without error. Use updateCity to change an existing
     * city.
     */
    suspend fun insertCity(city: City)

    suspend fun updateCity(city: City)

    /**
     * An id that matches no row deletes nothing.
     */
    suspend fun deleteCity(cityId: Int)

    suspend fun getAllCities(): List<City>

    suspend fun getCityById(id: Int): City?

    fun getCitiesPaged(): PagingSource<Int, City>

    // Cities with id == [priorityCityId] first, then ordered by name.
    fun getCitiesPagedPrioritized(priorityCityId: Int?): PagingSource<Int, City>

    // Cities whose name contains [name], the native city first, then by name.
    fun searchCitiesPaged(name: String): PagingSource<Int, City>

    suspend fun deleteAllCities()

    suspend fun existsById(id: Int): Boolean
}
