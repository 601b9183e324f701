/*
 * Lays out the content of the offers' cart card as one row: a 24 dp orders icon, then the
 * go-to-cart label 8 dp after it. The row has 12 dp padding and centres its children vertically.
 * It takes no arguments and handles no clicks itself.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R

/**
 * The content of the offers' cart card, which leads to the cart.
 */
@Composable
fun CartView() {
    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The null content description leaves the meaning to the label beside the icon.
        Icon(painterResource(R.drawable.ic_nav_orders), null, Modifier.size(24.dp))
        Text(stringResource(R.string.OFFERS_GO_TO_CART), Modifier.padding(start = 8.dp))
    }
}
