/*
 * Wraps the ShopRewardsBlock composable in a class, so invoke renders it with the held shop and
 * the shared rewards event flow passed at construction.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

internal class ShopRewardsBlock2(
    private val shop: Shop,
    private val shopRewardsUiEvents: MutableStateFlow<ShopRewardsUiEvents>
) {

    @Composable
    operator fun invoke() {

        ShopRewardsBlock(
            shop = shop,
            shopRewardsUiEvents = shopRewardsUiEvents,
        )
    }
}
