/*
 * Draws a loading placeholder for the rubrics screen: a wide shimmering banner, then a row of
 * three equal cards with shimmering bars, then OffersScreenShimmer called with 2. All the shapes
 * share one 10dp rounded corner, so the clipping and the shimmer outlines line up.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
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
import ua.com.wl.presentation.screens.offers.OffersScreenShimmer

@Composable
fun RubricsScreenShimmer() {
    val colorItem = colorResource(R.color.color_background_item_shimmer)
    val shape = RoundedCornerShape(10.dp)

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clip comes before background, so the rectangular fill is cut to the rounded shape.
        // Shimmer gets the same shape so it stays inside that outline.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(color = colorItem, shape = RectangleShape)
                .fillMaxWidth()
                .height(125.dp)
                .shimmer(shape = shape)
        )
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each card takes weight 1f, so the three cards split the row width equally after
            // padding.
            repeat(3) { index ->
                val colorCard = colorResource(R.color.color_background_card_shimmer)
                Box(
                    modifier = Modifier
                        .padding(horizontal = if (index == 1) 6.dp else 0.dp)
                        .clip(shape)
                        .background(color = colorCard, shape = RectangleShape)
                        .weight(1f)
                        .height(40.dp)
                ) {
                    // A fixed 50 by 14 dp shimmering bar is centred inside each card.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clip(shape)
                            .background(color = colorItem, shape = RectangleShape)
                            .size(width = 50.dp, height = 14.dp)
                            .shimmer(shape = shape)
                    )
                }
            }
        }
        OffersScreenShimmer(2)
    }
}
