package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The shop grid's first item: the space above its sections. */
internal val ShopFirstItemContent: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}
