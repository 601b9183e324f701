/*
 * Builds a modifier that, when tapped and enabled, sets the shared rewards event flow to
 * ShopRewardRegular, with no ripple or other indication. Collectors of that StateFlow see the
 * change unless that value is already current.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

class ShopRewardsClickable(
    private val enabled: Boolean,
    private val shopRewardsUiEvents: MutableStateFlow<ShopRewardsUiEvents>
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {

        // Remembered so recompositions reuse one interaction source for the clickable.
        val interactionSource = remember {
            MutableInteractionSource()
        }

        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { shopRewardsUiEvents.value = ShopRewardsUiEvents.ShopRewardRegular }
            )
        )
    }
}
