/*
 * Builds a ripple-free tap modifier for the image area that asks for the images dialog by writing
 * true into shared state. The shop screen shows the dialog while that flag is set. Choosing a page
 * in the dialog clears the flag.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ShopScreenImagesClickable(
    private val enabled: Boolean,
    private val images: MutableState<List<String>>,
    private val showImagesDialog: MutableState<Boolean>,
) {
    // Click without ripple: opens the images dialog only when there is something to show.
    @Composable
    operator fun invoke(
        modifier: Modifier,
    ): Modifier {
        // Remembered so that one interaction source survives recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.then(
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled
            ) {
                if (images.value.isNotEmpty()) {
                    showImagesDialog.value = true
                }
            }
        )
    }
}
