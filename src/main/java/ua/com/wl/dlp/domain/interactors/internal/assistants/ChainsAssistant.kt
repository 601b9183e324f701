/*
 * Writes chain data received from the API into the local Room database, with each public entry
 * point running inside a single transaction. processChainsResponse walks a paged list of chains.
 * For every shop in a chain it upserts the shop's city and then the shop itself. It then upserts
 * the chain, with a priority derived from its position, and finally the shop-to-chain links.
 * processChainResponse handles one chain's detail and upserts only its cities and the chain row.
 * Each private helper checks for a row by id, inserts when it is absent, and otherwise builds the
 * new row from the server data and the stored row.
 */
package ua.com.wl.dlp.domain.interactors.internal.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopCityDto
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.ChainResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.mappers.keepLocalValues
import ua.com.wl.dlp.domain.mappers.toChain
import ua.com.wl.dlp.domain.mappers.toCity
import ua.com.wl.dlp.domain.mappers.toShopLocation
import ua.com.wl.dlp.domain.mappers.toShopPermissions
import ua.com.wl.dlp.utils.calculatePriority

/**
 * Keeps no state of its own; every helper is called only from inside a withTransaction block
 * opened by one of the two public methods.
 */
internal class ChainsAssistant(private val database: UployalDatabase) {
    suspend fun processChainsResponse(response: PagedResponse<BaseChainResponse<BaseShopChainResponse>>) {
        database.withTransaction {
            val page = response.page
            val pages = response.pages
            // Without both page and pages no priority can be computed, so the whole response is
            // skipped and nothing is deleted.
            if (page == null || pages == null) return@withTransaction

            // Only the first page clears earlier data, so later pages add to what page 1 wrote.
            if (page == 1) {
                // Chains without shops are left out only for this emptiness check; the loop below
                // still stores them.
                val nonEmptyShopChains = response.items.filterNot { it.shops.isEmpty() }
                if (nonEmptyShopChains.isEmpty()) {
                    // A first page with no chain that has shops wipes every chain and stores
                    // nothing from the response.
                    database.chainsDao().deleteAllChains()
                    return@withTransaction
                } else {
                    // Otherwise only the chain whose id is on the row returned by
                    // getFirstShopChain is removed, and nothing is removed when there is no such
                    // row.
                    database.shopChainDao().getFirstShopChain()?.chainId?.also {
                        database.chainsDao().deleteChainById(it)
                    }
                }
            }

            // The index within the page feeds the priority. For each chain, its cities and shops
            // are written before the chain row and its shop links.
            response.items.forEachIndexed { index, baseChainResponse ->
                baseChainResponse.shops.forEach { baseShopChainResponse ->
                    insertOrUpdateCity(baseShopChainResponse.city)
                    // The lambda receives null for a shop not yet stored and the stored row
                    // otherwise, and returns the row to write.
                    insertOrUpdateShop(baseShopChainResponse.shopId) { existingShop: Shop? ->
                        if (baseShopChainResponse is ShopChainResponse)
                            // Existing shops take the server fields. Permissions are merged with
                            // the stored ones and fall back to them when the response has none.
                            // The phone is patched into the stored contacts, which stay null if
                            // none were stored.
                            with(baseShopChainResponse) {
                                // A new shop has no schedule or distance from this response, and
                                // its contacts hold only the phone.
                                if (existingShop == null)
                                    Shop(
                                        id = shopId,
                                        schedule = null,
                                        distance = null,
                                        name = name,
                                        address = address,
                                        location = location?.toShopLocation(),
                                        about = description,
                                        contacts = Contacts(phone, null, null, null),
                                        isPending = isPending,
                                        permissions = permissions?.toShopPermissions(null),
                                        thumbLogoUrl = logo,
                                        thumbPhotoUrl = image,
                                        tags = ArrayList(tags),
                                        rating = rating?.toFloat()
                                    )
                                else
                                    existingShop.copy(
                                        id = shopId,
                                        name = name,
                                        address = address,
                                        location = location?.toShopLocation(),
                                        about = description,
                                        contacts = existingShop.contacts?.copy(phone = phone),
                                        isPending = isPending,
                                        permissions = permissions?.toShopPermissions(existingShop.permissions) ?: existingShop.permissions,
                                        thumbLogoUrl = logo,
                                        thumbPhotoUrl = image,
                                        tags = ArrayList(tags),
                                        rating = rating?.toFloat()
                                    ).apply {
                                        // Values stored only locally are carried over from the existing shop
                                        keepLocalValues(this, existingShop)
                                    }
                            }
                        else {
                            // Same mapping as the tagged branch, without tags.
                            with(baseShopChainResponse) {
                                if (existingShop == null)
                                    Shop(
                                        id = shopId,
                                        schedule = null,
                                        distance = null,
                                        name = name,
                                        address = address,
                                        location = location?.toShopLocation(),
                                        about = description,
                                        contacts = Contacts(phone, null, null, null),
                                        isPending = isPending,
                                        permissions = permissions?.toShopPermissions(null),
                                        thumbLogoUrl = logo,
                                        thumbPhotoUrl = image,
                                        rating = rating?.toFloat()
                                    )
                                else
                                    existingShop.copy(
                                        id = shopId,
                                        name = name,
                                        address = address,
                                        location = location?.toShopLocation(),
                                        about = description,
                                        contacts = existingShop.contacts?.copy(phone = phone),
                                        isPending = isPending,
                                        permissions = permissions?.toShopPermissions(existingShop.permissions) ?: existingShop.permissions,
                                        thumbLogoUrl = logo,
                                        thumbPhotoUrl = image,
                                        rating = rating?.toFloat()
                                    ).apply {
                                        // Values stored only locally are carried over from the existing shop
                                        keepLocalValues(this, existingShop)
                                    }
                            }
                        }
                    }
                }
                // The chain row goes in after all of its shops and cities.
                insertOrUpdateBaseChain(page, pages, index, baseChainResponse)
            }
        }
    }

    /**
     * Single-chain detail: only cities and the chain row are upserted, while shops and shop-chain
     * links are left untouched.
     */
    suspend fun processChainResponse(response: ChainResponse) {
        database.withTransaction {
            response.shops.forEach { shopChainResponse ->
                insertOrUpdateCity(shopChainResponse.city)
            }
            insertOrUpdateChain(response)
        }
    }

    private suspend fun insertOrUpdateBaseChain(
        page: Int,
        pages: Int,
        index: Int,
        response: BaseChainResponse<BaseShopChainResponse>
    ) {
        // Recomputed on every pass, so a chain that reappears on a later page or refresh gets the
        // priority of its newest position.
        val priority = calculatePriority(page, pages, index)
        with(database.chainsDao()) {
            // On update, toChain receives the stored row so the mapper can draw on values already
            // kept locally.
            if (!existsById(response.id)) {
                insertChain(response.toChain(priority, null))
            } else {
                getChainById(response.id).let { existingChain: Chain? ->
                    updateChain(response.toChain(priority, existingChain))
                }
            }
        }

        // Links every shop to this chain, recording the shop's city and pending flag.
        response.shops.forEach {
            insertOrUpdateShopChain(it.shopId, it.city.id, response.id, it.isPending)
        }
    }

    /**
     * Same insert-or-update pattern as insertOrUpdateBaseChain, but with no priority argument and
     * no shop links.
     */
    private suspend fun insertOrUpdateChain(response: ChainResponse) {
        with(database.chainsDao()) {
            if (!existsById(response.id)) {
                insertChain(response.toChain(null))
            } else {
                getChainById(response.id).let {
                    updateChain(response.toChain(it))
                }
            }
        }
    }

    /**
     * Upserts one city and, when it is native, makes sure it is also listed in the native-city
     * table.
     */
    private suspend fun insertOrUpdateCity(shopCityDto: ShopCityDto) {
        val cityEntity =
            if (database.citiesDao().existsById(shopCityDto.id)) {
                database.citiesDao().getCityById(shopCityDto.id).let {
                    // An existing city keeps its stored isNative flag, which becomes false if
                    // getCityById returns null. The row is written only when the mapped entity
                    // differs from the stored one, which avoids needless updates.
                    shopCityDto.toCity(it?.isNative ?: false).apply {
                        if (this != it) database.citiesDao().updateCity(this)
                    }
                }
            } else {
                // A new city counts as native only when it equals the consumer profile's city id,
                // so with no profile it is never native.
                database.consumerDao().getProfile().let { profile ->
                    shopCityDto.toCity(profile?.cityId == shopCityDto.id).also {
                        database.citiesDao().insertCity(it)
                    }
                }
            }

        // Native cities are added to the native-city table once. Cities that stop being native are
        // not removed from it here.
        if (cityEntity.isNative)
            with(database.nativeCityDao()) {
                if (!isNativeCity(cityEntity.id)) insertNativeCity(cityEntity.id)
            }
    }

    /**
     * Shared upsert for shops: the caller's block decides the row's content from the stored shop,
     * or from null.
     */
    private suspend fun insertOrUpdateShop(
        existingShopId: Int,
        shopEntityBlock: (Shop?) -> Shop
    ) {
        with(database.shopsDao()) {
            if (!existsById(existingShopId)) {
                // The block gets null here, so it must build a complete Shop.
                insertShop(shopEntityBlock(null))
            } else {
                updateShop(
                    shopEntityBlock(
                        getShopById(existingShopId)
                    )
                )
            }
        }
    }

    /**
     * Upserts the link between a shop and its chain, keyed by shop id, so a shop has at most one
     * link row written here.
     */
    private suspend fun insertOrUpdateShopChain(
        shopId: Int,
        cityId: Int,
        chainId: Int?,
        isPendingShop: Boolean
    ) {
        database.shopChainDao().apply {
            if (!existsByShopId(shopId)) {
                insertShopChain(
                    ShopChain(
                        shopId, cityId, chainId, isPendingShop
                    )
                )
            } else {
                // isCurrentShop and isCurrentChain come from the stored link and are never taken
                // from the server. The row is rewritten only when the new values differ. If the
                // lookup returns null although existsByShopId was true, nothing is written.
                getShopChainByShopId(shopId).let { existingShopChain ->
                    existingShopChain
                        ?.let {
                            ShopChain(
                                shopId,
                                cityId,
                                chainId,
                                isPendingShop,
                                it.isCurrentShop,
                                it.isCurrentChain
                            )
                        }
                        ?.also { shopChain ->
                            if (existingShopChain != shopChain) updateShopChain(shopChain)
                        }
                }
            }
        }
    }
}
