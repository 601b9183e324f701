/*
 * Adds section headers and dividers to a lazy list, each call as one item.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

/** A list's section title, in the text size [textSize]. */
fun LazyListScope.headerItem(modifier: Modifier, @StringRes title: Int, @DimenRes textSize: Int) = item {
    // The dimension resource is converted to sp with the current density, so the header's size
    // follows that resource on each screen.
    Text(stringResource(title), modifier, fontSize = with(LocalDensity.current) { dimensionResource(textSize).toSp() })
}

/** A line between a list's sections. */
fun LazyListScope.dividerItem(modifier: Modifier) = item { HorizontalDivider(modifier) }
