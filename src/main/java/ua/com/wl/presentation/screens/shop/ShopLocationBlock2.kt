/*
 * Wraps the ShopLocationBlock composable in a class, so invoke renders it with the modifier and
 * shop passed at construction.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class ShopLocationBlock2(
    private val modifier: Modifier,
    private val shop: Shop
) {

    @Composable
    operator fun invoke() {

        ShopLocationBlock(
            modifier = modifier,
            shop = shop
        )
    }
}
