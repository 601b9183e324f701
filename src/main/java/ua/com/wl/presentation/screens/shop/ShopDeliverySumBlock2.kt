/*
 * Wraps the ShopDeliverySumBlock composable in a class whose invoke renders it for the held shop.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.runtime.Composable
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class ShopDeliverySumBlock2(
    private val shop: Shop
) {

    @Composable
    operator fun invoke() {

        ShopDeliverySumBlock(
            shop = shop
        )
    }
}
