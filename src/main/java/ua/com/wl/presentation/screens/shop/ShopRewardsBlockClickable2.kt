/*
 * Returns a Compose modifier that, when enabled, writes the ShopHappyHours event into a shared
 * state flow on each tap, chaining the click after the modifier the caller passes in.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

class ShopRewardsBlockClickable2(
    private val enabled: Boolean,
    private val shopRewardsUiEvents: MutableStateFlow<ShopRewardsUiEvents>,
) {
    // Click without ripple: no indication is drawn for the remembered interaction source.
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ): Modifier {
        // remember keeps one interaction source across recompositions instead of creating a new
        // one on every redraw.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled
            ) { shopRewardsUiEvents.value = ShopRewardsUiEvents.ShopHappyHours }
        )
    }
}
