/*
 * Renders a shop's delivery and takeaway section in Compose. It shows an optional delivery column
 * with a title and one row per price range, then a divider only when both parts are visible, then
 * an optional takeaway column with a title and pickup text. Each range row turns its raw string
 * bounds into formatted currency labels. It then picks a range phrase based on which bounds exist
 * and pairs it with a right-aligned delivery price.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale
import ua.com.wl.core.extensions.toFloatOrZero
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderDeliveryPricesRange
import ua.com.wl.presentation.compose.common_view.RubricTitle
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.delikat.R

/**
 * Holds the visibility flags and the ranges that invoke reads; a null or empty range list still
 * renders the delivery title when the delivery part is visible.
 */
internal class ShopDeliverySumBlock1(
    private val isVisibleDeliveryPricesRanges: Boolean,
    private val isTakeawayAllowed: Boolean,
    private val deliveryPricesRanges: List<ShopPreOrderDeliveryPricesRange>?
) {

    // Content of the rubric background column.
    @Composable
    operator fun invoke(scope: ColumnScope) {

        if (isVisibleDeliveryPricesRanges) {

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RubricTitle(
                    modifier = Modifier.padding(bottom = 16.dp),
                    iconId = R.drawable.ic_order_delivery,
                    textId = R.string.DELIVERY
                )

                // Each bound goes through toFloatOrZero and is printed with no decimals in the
                // device locale, so a priceFrom of "99.6" becomes "100" inside the
                // currency_symbols template; a null bound gives a null label.
                deliveryPricesRanges?.forEach { deliveryPricesRange ->

                    val from = deliveryPricesRange.priceFrom?.toFloatOrZero()?.let { from ->
                        stringResource(
                            R.string.currency_symbols,
                            String.format(Locale.getDefault(), "%.0f", from)
                        )
                    }
                    val to = deliveryPricesRange.priceTo?.toFloatOrZero()?.let { to ->
                        stringResource(
                            R.string.currency_symbols,
                            String.format(Locale.getDefault(), "%.0f", to)
                        )
                    }
                    // An empty deliveryPrice gives no price text. One that parses to zero shows
                    // FREE_DELIVERY, and any other value goes into the currency template
                    // unrounded, so "45.50" stays "45.50", unlike the bounds.
                    val price = deliveryPricesRange.deliveryPrice?.takeIf { it.isNotEmpty() }?.let { price ->
                        if (price.toFloatOrZero() == 0f) {
                            stringResource(R.string.FREE_DELIVERY)
                        } else {
                            stringResource(R.string.currency_symbols, price)
                        }
                    }
                    // The range phrase needs a lower bound. With both bounds it uses
                    // DELIVERY_PRICE_FROM_TO and with only from it uses DELIVERY_PRICE_FROM. With
                    // no from it is null even if to exists, so the row shows only the price.
                    val priceFromTo: String? = when {
                        !from.isNullOrEmpty() -> {
                            when {
                                !to.isNullOrEmpty() -> {
                                    stringResource(
                                        id = R.string.DELIVERY_PRICE_FROM_TO,
                                        from,
                                        to
                                    )
                                }
                                else -> {
                                    stringResource(R.string.DELIVERY_PRICE_FROM, from)
                                }
                            }
                        }
                        else -> {
                            null
                        }
                    }

                    Row(
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        priceFromTo?.let { priceFromTo ->
                            Text(
                                text = priceFromTo,
                                style = textStyle(),
                                textAlign = TextAlign.Start,
                            )
                        }

                        // weight(1f) gives the price all the width left after the range text, and
                        // TextAlign.End pushes it to the right edge, even when no range text is
                        // shown.
                        price?.let { price ->
                            Text(
                                text = price,
                                modifier = Modifier.weight(1f),
                                style = textStyle(fontWeight = FontWeight.Bold),
                                textAlign = TextAlign.End,
                            )
                        }
                    }
                }
            }
        }

        // The divider appears only between two visible sections, so a lone section has no
        // separating line.
        if (isVisibleDeliveryPricesRanges && isTakeawayAllowed) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(R.color.color_separator_small)
            )
        }

        // This check does not depend on the delivery flag, so takeaway can render alone with no
        // divider above it.
        if (isTakeawayAllowed) {
            Column(
                modifier = Modifier
                    .padding(all = 16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RubricTitle(
                    modifier = Modifier.padding(bottom = 16.dp),
                    iconId = R.drawable.ic_order_takeaway,
                    textId = R.string.TAKEAWAY
                )

                Text(
                    text = stringResource(R.string.PICKUP_DESCRIPTION),
                    style = textStyle()
                )
            }
        }
    }
}
