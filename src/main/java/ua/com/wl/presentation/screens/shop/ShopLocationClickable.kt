/*
 * Builds a modifier that opens navigation to the shop's location through AttrsShop.openNavigation
 * when tapped, with no visual indication, and disabled instances ignore taps. The caller's
 * modifier is kept first and the clickable is chained after it.
 */
package ua.com.wl.presentation.screens.shop

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.views.binding.AttrsShop

class ShopLocationClickable(
    private val enabled: Boolean,
    private val context: Context,
    private val shop: Shop
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {

        // Remembered so the same interaction source survives recompositions.
        val interactionSource = remember {
            MutableInteractionSource()
        }

        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { AttrsShop.openNavigation(context, shop.location) }
            )
        )
    }
}
