package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.internal.ChainsInteractor
import ua.com.wl.dlp.domain.interactors.internal.CitiesInteractor
import ua.com.wl.dlp.domain.interactors.internal.ShopChainInteractor

/**
 * Also exposes city, chain and shop-chain lookups through the three inherited interfaces.
 */
interface ShopsInteractor : CitiesInteractor, ChainsInteractor, ShopChainInteractor {

    /**
     * The flow's element type is nullable, so a collector must handle a null Shop.
     */
    fun observeShop(shopId: Int): Flow<Shop?>

    /**
     * hasPromo defaults to true and isFavorite to false. query defaults to null, but street has no
     * default, so pass null explicitly.
     */
    fun pagedShops(
        cityId: Int?,
        chainId: Int?,
        sort: String,
        query: String? = null,
        street: String?,
        isOpen: Boolean,
        isActive: Boolean,
        hasPromo: Boolean = true,
        isFavorite: Boolean = false,
        fromId: Int,
        config: PagingConfig
    ): Flow<PagingData<Shop>>

    /**
     * In searchShops, page defaults to 1 and isActive to true, while query and street are
     * non-null.
     */
    suspend fun getShop(id: Int): Any?
    suspend fun followShop(id: Int): Any?
    suspend fun saveShop(shop: Shop): Any?
    suspend fun rateShop(id: Int, rating: String): Any?
    suspend fun searchShops(
        cityId: Int?,
        chainId: Int? = null,
        isOpen: Boolean,
        page: Int = 1,
        pageSize: Int,
        query: String,
        street: String,
        sort: String,
        hasPromo: Boolean,
        isActive: Boolean = true,
        isFavorite: Boolean = false
    ): Any?

    suspend fun getNearbyShops(
        distanceInMeters: Int?,
        chainId: Int?,
        fields: String,
        withPromo: Boolean,
        page: Int,
        pageSize: Int
    ): Any?

    suspend fun getShopPhotos(id: Int): Any?
    suspend fun getShopSchedule(id: Int): Any?
    suspend fun getShopReviews(id: Int): Any?

}
