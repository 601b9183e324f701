/*
 * Holds composable lambdas for lazy-grid items on the shop screen: a first item, a services
 * heading and a divider. Each one lives in an object property, so every use shares one lambda
 * instance instead of building a new one.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.presentation.compose.common_view.RubricTitle

internal object ShopScreenItems {
    /**
     * Passes ShopFirstItemContent through under the same lambda type as the other entries.
     */
    val firstItemContent: @Composable LazyGridItemScope.() -> Unit = ShopFirstItemContent

    val servicesTitleContent: @Composable LazyGridItemScope.() -> Unit = {
        RubricTitle(
            Modifier.padding(vertical = 16.dp),
            R.drawable.ic_services,
            R.string.SERVICES
        )
    }

    /**
     * The line is 1 dp thick, spans the full width and reads its colour from resources during
     * composition.
     */
    val separatorContent: @Composable LazyGridItemScope.() -> Unit = {
        HorizontalDivider(
            Modifier.fillMaxWidth(),
            1.dp,
            colorResource(R.color.color_separator_small)
        )
    }
}
