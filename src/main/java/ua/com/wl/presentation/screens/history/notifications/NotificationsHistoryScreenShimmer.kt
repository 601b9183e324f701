/*
 * Draws a fixed loading placeholder for the notifications history list: a padded column holding
 * four card blocks, each laid out like a notification entry with a short top bar, a circle beside
 * a title bar, one full-width line and a shorter closing line. Every inner block clips to a shape,
 * fills with the shared item colour and then gets the shimmer modifier with that same shape, so
 * the effect follows the outline. Holds no state, and the number of cards does not depend on any
 * data.
 */
package ua.com.wl.presentation.screens.history.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.presentation.compose.utils.shimmer

@Composable
fun NotificationsHistoryScreenShimmer() {
    // Inner blocks use this colour, while the card behind them uses a separate card colour
    // resource, so the blocks stand out against the card.
    val itemShimmerBgColor = colorResource(R.color.color_background_item_shimmer)
    // One 10 dp rounded shape serves the card background, the clipping of the bars and their
    // shimmer, so all rounded corners match.
    val itemShimmerBgShape = RoundedCornerShape(size = 10.dp)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Always four cards, whatever number of notifications later loads.
        repeat(4) {
            // The vertical padding comes before the background, so each card is inset by 4 dp and
            // two neighbouring cards end up 8 dp apart.
            Column(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.color_background_card_shimmer),
                        shape = itemShimmerBgShape,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Padding is applied before the clip, so the margin sits outside the rounded
                // outline. The clip then cuts the rectangular background down to that outline.
                Box(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                        )
                        .clip(shape = itemShimmerBgShape)
                        .background(
                            color = itemShimmerBgColor,
                            shape = RectangleShape,
                        )
                        .size(
                            width = 24.dp,
                            height = 14.dp,
                        )
                        .shimmer(
                            shape = itemShimmerBgShape,
                        )
                )
                // The circle is 24 dp high and the title bar is 20 dp, so centring leaves 2 dp
                // above and below the bar.
                Row(
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                            start = 16.dp,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The 8 dp end padding is applied before the circular clip, so it becomes the
                    // gap between circle and bar and is not drawn.
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .clip(shape = CircleShape)
                            .background(
                                color = itemShimmerBgColor,
                                shape = RectangleShape,
                            )
                            .size(24.dp)
                            .shimmer(
                                shape = CircleShape,
                            )
                    )
                    // Unlike its siblings, this bar has no padding because the row already
                    // provides the start and top offsets.
                    Box(
                        modifier = Modifier
                            .clip(shape = itemShimmerBgShape)
                            .background(
                                color = itemShimmerBgColor,
                                shape = RectangleShape,
                            )
                            .size(
                                width = 150.dp,
                                height = 20.dp,
                            )
                            .shimmer(
                                shape = itemShimmerBgShape,
                            )
                    )
                }
                // fillMaxWidth is applied after the padding, so the line spans the card width
                // minus 16 dp at the start and 22 dp at the end.
                Box(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 22.dp,
                        )
                        .clip(shape = itemShimmerBgShape)
                        .background(
                            color = itemShimmerBgColor,
                            shape = RectangleShape,
                        )
                        .fillMaxWidth()
                        .height(14.dp)
                        .shimmer(
                            shape = itemShimmerBgShape,
                        )
                )
                // The 16 dp bottom padding is the only thing giving the card its lower inner
                // margin below the last line.
                Box(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 8.dp,
                            bottom = 16.dp,
                        )
                        .clip(shape = itemShimmerBgShape)
                        .background(
                            color = itemShimmerBgColor,
                            shape = RectangleShape,
                        )
                        .size(
                            width = 150.dp,
                            height = 14.dp,
                        )
                        .shimmer(
                            shape = itemShimmerBgShape,
                        )
                )
            }
        }
    }
}
