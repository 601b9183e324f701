package ua.com.wl.dlp.domain.interactors

import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.shop.ShopDetailResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopHappyHoursResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.Page
import ua.com.wl.dlp.domain.Result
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
     * Loads the shop's details from the server and stores the shop, its city, chain and
     * shop-chain row. A shop the server no longer has is deleted locally.
     */
    suspend fun loadShop(shopId: Int, query: String? = null): Result<ShopDetailResponse?>

    /**
     * Makes the stored shop the current one.
     */
    suspend fun followShop(shopId: Int): Result<Unit>

    /**
     * Loads the shop's details (its schedules among them) from the server and gives the stored
     * shop with them, without storing it.
     */
    suspend fun getShopSchedule(shopId: Int): Result<Shop?>

    /**
     * Stores the changed shop (its booking or pre-order choices); only a shop that is already
     * stored is written. Gives the stored shop.
     */
    suspend fun saveShop(shop: Shop): Result<Shop>

    /**
     * Loads one page of shops (of a city and chain, matching [query]; nearest first when a
     * location is given) and stores them. Pending shops come only when allowed.
     */
    suspend fun searchShops(
        cityId: Int?,
        chainId: Int? = null,
        isPendingShopAllowed: Boolean,
        page: Int = 1,
        pageSize: Int,
        query: String? = null,
        ordering: String? = null,
        latitude: Double? = null,
        longitude: Double? = null
    ): Result<Page<Shop>>

    suspend fun loadShopHappyHours(shopId: Int): Result<List<ShopHappyHoursResponse>>

    suspend fun loadShopRewardsReceipt(shopId: Int): Result<List<ShopRewardReceiptResponse>>

    suspend fun loadShopRewardsRegular(shopId: Int): Result<List<ShopRewardRegularResponse>>
}
