package ua.com.wl.dlp.domain.interactors.internal

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.Result

/**
 * Which shop (and chain) is the current one. A pending shop can be current only where pending
 * shops are allowed. Restricted to the library group, so it is not part of the public API.
 */
@RestrictTo(LIBRARY_GROUP)
interface ShopChainInteractor {

    /**
     * No shop is current any more; the shop selector is to be shown.
     */
    suspend fun clearCurrentShop(): Result<Unit>

    /**
     * Loads the chains with their shops from the server (when the business has chains) and
     * stores them; with a [shopId], that shop becomes the current one.
     */
    suspend fun loadShopChains(
            shopId: Int? = null,
            hasChains: Boolean = false,
            isPendingShopAllowed: Boolean = false
    ): Result<ShopChain?>

    /**
     * The current shop; when none is current and the consumer's city has exactly one shop, that
     * shop becomes current.
     */
    suspend fun refreshShopChains(hasChains: Boolean, isPendingShopAllowed: Boolean): Result<ShopChain?>

    suspend fun getCurrentShopChain(hasChains: Boolean, isPendingShopAllowed: Boolean): Result<ShopChain?>

    /**
     * Makes the only shop of the consumer's city the current one; fails when the city has none
     * or several.
     */
    suspend fun markCurrentShop(): Result<ShopChain?>

    fun observeShopChains(hasChains: Boolean, isPendingShopAllowed: Boolean): Flow<ShopChain?>

    /**
     * The current shop whether pending or not.
     */
    fun observeAllShopChains(): Flow<ShopChain?>

    suspend fun getShopChainById(id: Int): Result<ShopChain?>
}
