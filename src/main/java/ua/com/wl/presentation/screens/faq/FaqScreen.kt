/*
 * Renders FAQ entries as a vertical lazy list of bordered cards, each showing an icon, a bold
 * title and a chevron. Tapping a card flips that card's own saved expanded flag. The flag swaps
 * the chevron and animates the answer text in or out below the title. Each card keeps its state
 * separately, so several answers can be open at once.
 */
package ua.com.wl.presentation.screens.faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.textStyle

@Composable
fun FaqScreen(elements: List<FaqItem>) {

    LazyColumn(
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.unit_dp_12)
        )
    ) {
        // No keys are given, so each card's remembered expanded flag follows its index in the
        // list. An empty list shows nothing but the top padding.
        items(elements.size) { index -> ItemFaq(elements[index]) }
    }
}

@Composable
fun ItemFaq(item: FaqItem) {

    // rememberSaveable keeps the flag across configuration changes and while the card scrolls out
    // of the lazy list and back. Every card starts collapsed.
    var expanded: Boolean by rememberSaveable { mutableStateOf(false) }

    // Modifier order matters here: the outer padding comes first, so the border is drawn inside
    // that margin. clickable is applied after the border, so only the bordered card responds to
    // taps, not the surrounding 16 dp and 4 dp gaps.
    Card(
        modifier = Modifier
            .padding(
                top = dimensionResource(R.dimen.unit_dp_4),
                bottom = dimensionResource(R.dimen.unit_dp_4),
                start = dimensionResource(R.dimen.unit_dp_16),
                end = dimensionResource(R.dimen.unit_dp_16)
            )
            .border(
                BorderStroke(1.dp, colorResource(R.color.color_thirty)),
                RoundedCornerShape(dimensionResource(R.dimen.surface_corner_radius))
            )
            // Click without ripple toggles the answer
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = { expanded = !expanded }
            ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.dp,
        ),
    ) {

        // background is applied before the inner padding, so the card colour also fills the
        // padding around the title and answer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_background_card_primary))
                .padding(
                    top = dimensionResource(R.dimen.unit_dp_12),
                    bottom = dimensionResource(R.dimen.unit_dp_12),
                    start = dimensionResource(R.dimen.unit_dp_16),
                    end = dimensionResource(R.dimen.unit_dp_16)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_faq_item),
                    contentDescription = "faq icon",
                    modifier = Modifier.size(dimensionResource(R.dimen.icon_size_regular))
                )

                // weight(1f) gives the title all the width left after the fixed-size icon and
                // chevron. Long titles therefore wrap instead of pushing the chevron out of the
                // row.
                Text(
                    text = item.title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = dimensionResource(R.dimen.unit_dp_8),
                            end = dimensionResource(R.dimen.unit_dp_8)
                        ),
                    style = textStyle(
                        fontWeight = FontWeight.Bold,
                    ),
                    textAlign = TextAlign.Start
                )

                // The chevron points up while the answer is shown and down while it is hidden.
                val painter: Painter =
                    if (expanded) painterResource(R.drawable.ic_chevron_up) else painterResource(R.drawable.ic_chevron_down)
                Icon(
                    painter = painter,
                    contentDescription = "arrow icon",
                    modifier = Modifier.size(dimensionResource(R.dimen.icon_size_small)),
                    tint = colorResource(R.color.color_text_primary),
                )
            }

            // Inside a Column, AnimatedVisibility by default fades and expands vertically on show,
            // and shrinks and fades on hide. The answer text leaves composition once it is fully
            // hidden.
            AnimatedVisibility(visible = expanded) {
                Text(
                    text = item.description,
                    modifier = Modifier.padding(
                        top = dimensionResource(R.dimen.unit_dp_12)
                    ),
                    style = bodyTextStyle()
                )
            }
        }
    }
}
