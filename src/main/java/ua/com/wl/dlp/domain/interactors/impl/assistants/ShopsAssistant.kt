/*
 * Stores shop API responses in the local Room database by upserting, for each shop, its city, the
 * shop row, its optional chain and the shop–chain link. The two public processing methods run this
 * work inside one transaction, so a detail response or a whole page is written together. For paged
 * lists, the shop's position is computed by calculateOffset from the page, the limit and the item
 * index. A city whose mapped isNative flag is true also gets a native-city entry, and
 * setCityLogWithoutRegistration writes a city and its native entry directly.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopChainDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopCityDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.shop.ShopDetailResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.mappers.toChain
import ua.com.wl.dlp.domain.mappers.toCity
import ua.com.wl.dlp.domain.mappers.toShop
import ua.com.wl.dlp.utils.calculateOffset

class ShopsAssistant(
    private val database: UployalDatabase
) {
    /**
     * For a new city, the flag passed to toCity is whether its id equals the profile's cityId,
     * which is false when there is no profile. For an existing city, the flag carries over the
     * stored isNative value, and updateCity runs only when the mapped city differs from the stored
     * row.
     */
    private suspend fun insertOrUpdateCity(shopCityDto: ShopCityDto) {
        val city = if (database.citiesDao().existsById(shopCityDto.id).not()) {
            val currentCityId = database.consumerDao().getProfile()?.cityId
            shopCityDto.toCity(currentCityId == shopCityDto.id).also {
                database.citiesDao().insertCity(it)
            }
        } else {
            val cityBeforeChanges = database.citiesDao().getCityById(shopCityDto.id)
            shopCityDto.toCity(cityBeforeChanges?.isNative == true).also {
                if (it != cityBeforeChanges) {
                    database.citiesDao().updateCity(it)
                }
            }
        }.takeIf {
            it.isNative
        } ?: return

        database.citiesDao().also {
            val isCityNative = it.isNativeCity(city.id)

            if (isCityNative.not()) {
                it.insertNativeCity(city.id)
            }
        }
    }

    /**
     * Paged variant: every insert or update sets position to the calculateOffset result for this
     * page, limit and index.
     */
    private suspend fun insertOrUpdateShop(
        responsePage: Int,
        responseLimit: Int,
        shopIndex: Int,
        shopResponse: ShopShortResponse<out BaseShopPermissionsDto>
    ) {
        val shopWeight = calculateOffset(
            responsePage,
            responseLimit,
            shopIndex
        )

        database.shopsDao().also {
            if (!it.existsById(shopResponse.id)) {
                it.insertShop(shopResponse.toShop(null).apply { position = shopWeight })
            } else {
                val shopBeforeChanges = it.getShopById(shopResponse.id)
                it.updateShop(shopResponse.toShop(shopBeforeChanges).apply { position = shopWeight })
            }
        }

        val chain = shopResponse.chain

        // The chain row is upserted before the shop–chain link that stores its id; a shop without
        // a chain gets a null chainId in the link.
        chain?.also {
            insertOrUpdateChain(chain)
        }

        insertOrUpdateShopChain(
            shopId = shopResponse.id,
            cityId = shopResponse.city.id,
            chainId = chain?.id,
            actualHasRegistration = shopResponse.isPendingShop
        )
    }

    /**
     * Detail variant: it follows the same steps as the paged one but never sets position.
     */
    private suspend fun insertOrUpdateShop(shopResponse: ShopDetailResponse) {
        database.shopsDao().also {
            if (!it.existsById(shopResponse.id)) {
                it.insertShop(shopResponse.toShop(null))
            } else {
                val shopBeforeChanges = it.getShopById(shopResponse.id)
                it.updateShop(shopResponse.toShop(shopBeforeChanges))
            }
        }

        val chain = shopResponse.chain

        chain?.also {
            insertOrUpdateChain(chain)
        }

        insertOrUpdateShopChain(
            shopId = shopResponse.id,
            cityId = shopResponse.city.id,
            chainId = chain?.id,
            actualHasRegistration = shopResponse.isPendingShop
        )
    }

    private suspend fun insertOrUpdateChain(shopChainDto: ShopChainDto) {
        val chainsDao = database.chainsDao()

        chainsDao.apply {
            if (!existsById(shopChainDto.id)) {
                insertChain(shopChainDto.toChain(null))
            } else {
                val chainBeforeChanges = getChainById(shopChainDto.id)
                updateChain(shopChainDto.toChain(chainBeforeChanges))
            }
        }
    }

    /**
     * A new link takes ShopChain's default values for isCurrentShop and isCurrentChain. An
     * existing link keeps its stored current flags while city, chain and pending status are
     * overwritten, and it is written only when the result differs. If getShopChainByShopId returns
     * null, nothing is written.
     */
    private suspend fun insertOrUpdateShopChain(
        shopId: Int,
        cityId: Int,
        chainId: Int? = null,
        actualHasRegistration: Boolean
    ) {
        val shopChainsDao = database.shopChainDao()

        shopChainsDao.apply {
            if (!existsByShopId(shopId)) {
                insertShopChain(
                    ShopChain(
                        shopId = shopId,
                        cityId = cityId,
                        chainId = chainId,
                        isPendingShop = actualHasRegistration
                    )
                )
            } else {
                val shopChainBeforeChanges = getShopChainByShopId(shopId)
                val actualShopChain = shopChainBeforeChanges?.let {
                    ShopChain(
                        shopId = shopId,
                        cityId = cityId,
                        chainId = chainId,
                        isPendingShop = actualHasRegistration,
                        isCurrentShop = it.isCurrentShop,
                        isCurrentChain = it.isCurrentChain
                    )
                }

                actualShopChain?.takeIf {
                    it != shopChainBeforeChanges
                }?.also {
                    updateShopChain(it)
                }
            }
        }
    }

    suspend fun processShopResponse(shopResponse: ShopDetailResponse) {
        database.withTransaction {
            insertOrUpdateCity(shopResponse.city)
            insertOrUpdateShop(shopResponse)
        }
    }

    suspend fun processShopsResponse(
        pagedResponse: PagedResponse<out ShopShortResponse<out BaseShopPermissionsDto>>,
        searchQuery: String?,
        isShopChainSupported: Boolean,
        onlyUpdate: Boolean
    ) {
        database.withTransaction {
            // A page missing either page or limit is skipped entirely, with nothing deleted or
            // stored.
            val responsePage = pagedResponse.page ?: return@withTransaction
            val responseLimit = pagedResponse.limit ?: return@withTransaction

            // An unfiltered first page clears the stored shops, keeping only the current one
            if (responsePage == 1 && searchQuery == null && !onlyUpdate) {
                // Uses -1 when no shop chain is marked current.
                val currentShopId = database.shopChainDao()
                    .getCurrentShopChain(true)
                    ?.shopId ?: -1

                database.shopsDao().deleteShopsExcept(currentShopId)
            }

            pagedResponse.items.forEachIndexed { shopIndex, shopResponse ->
                insertOrUpdateCity(shopResponse.city)

                insertOrUpdateShop(responsePage, responseLimit, shopIndex, shopResponse)
            }
        }
    }

    /**
     * Inserts the city and its native entry in one transaction; unlike insertOrUpdateCity, it
     * calls insertNativeCity without first checking isNativeCity.
     */
    internal suspend fun setCityLogWithoutRegistration(city: City) {
        with(database) {
            withTransaction {
                citiesDao().insertCity(city)
                citiesDao().insertNativeCity(city.id)
            }
        }
    }
}
