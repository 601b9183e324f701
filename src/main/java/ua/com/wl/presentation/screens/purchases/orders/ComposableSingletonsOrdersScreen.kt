/*
 * Holds a reusable lazy-list item lambda that draws a circular progress indicator tinted with the
 * branded colour resource.
 */
package ua.com.wl.presentation.screens.purchases.orders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ua.com.wl.delikat.R

internal val progressItemLambda: @Composable LazyItemScope.() -> Unit = {
    CircularProgressIndicator(
        color = colorResource(R.color.color_branded)
    )
}
