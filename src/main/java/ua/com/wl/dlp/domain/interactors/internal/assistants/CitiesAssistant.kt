/*
 * Writes one page of city responses to the database in one transaction, inserting new cities,
 * updating changed ones and recording native cities. processCitiesResponse passes each item, with
 * the page's total count, to insertOrUpdateCity.
 */
package ua.com.wl.dlp.domain.interactors.internal.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse
import ua.com.wl.dlp.domain.mappers.toCity
import ua.com.wl.dlp.data.db.UployalDatabase

internal class CitiesAssistant(
        private val database: UployalDatabase
) {

    suspend fun processCitiesResponse(
            hasChains: Boolean,
            chainId: Int,
            response: PagedResponse<CityResponse>
    ): Unit = database.withTransaction {
        response.items.forEach { insertOrUpdateCity(hasChains, chainId, response.count, it) }
    }

    private suspend fun insertOrUpdateCity(
            hasChains: Boolean,
            chainId: Int,
            count: Int,
            response: CityResponse
    ) {
        val citiesDao = database.citiesDao()
        val city = if (!citiesDao.existsById(response.id)) {
            // A new city is native when it is the consumer's own city
            response.toCity(database.consumerDao().getProfile()?.cityId == response.id).also {
                citiesDao.insertCity(it)
            }
        } else {
            val cachedCity = citiesDao.getCityById(response.id)
            // Reuses the cached native flag, and the update runs only when the mapped city differs
            // from the cached row.
            response.toCity(cachedCity?.isNative ?: false).apply {
                if (this != cachedCity) {
                    citiesDao.updateCity(this)
                }
            }
        }
        if (city.isNative) {
            // Adds the native record once, and only when not filtering by chains.
            if (!citiesDao.isNativeCity(city.id) && !hasChains) {
                citiesDao.insertNativeCity(city.id)
            }
        }
        // With chains, only chainId 1 with a response count of 1 records the city as native,
        // without checking for an existing record.
        if (hasChains && chainId == 1 && count == 1) {
            citiesDao.insertNativeCity(city.id)
        }
    }
}
