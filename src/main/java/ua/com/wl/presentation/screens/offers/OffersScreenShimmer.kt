/*
 * Stacks count placeholder boxes. Each is full width and 96 dp high, with 8 dp above it, filled
 * with the item shimmer colour and animated by the shimmer modifier. The same 10 dp rounded shape
 * clips the box and shapes the shimmer.
 */
package ua.com.wl.presentation.screens.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.presentation.compose.utils.shimmer

/**
 * [count] offer rows as placeholders while the offers load.
 */
@Composable
fun OffersScreenShimmer(count: Int) {
    // The clip and the shimmer share this one shape, so the animation follows the same rounded
    // corners.
    val shape = RoundedCornerShape(10.dp)
    Column(Modifier.fillMaxWidth()) {
        // A count of 0 or less draws an empty column.
        repeat(count) {
            // Padding comes before clip and background, so the 8 dp gap stays outside the coloured
            // box.
            Box(
                Modifier
                    .padding(top = 8.dp)
                    .clip(shape)
                    .background(colorResource(R.color.color_background_item_shimmer))
                    .fillMaxWidth()
                    .height(96.dp)
                    .shimmer(shape)
            )
        }
    }
}
