/*
 * Draws the placeholder the transactions screen composes while loading: a padded column of
 * identical rounded bars. Each bar is filled with the shimmer background colour and animated by
 * the shimmer modifier.
 */
package ua.com.wl.presentation.screens.history.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.presentation.compose.utils.shimmer

/**
 * Loading placeholder for the transactions history: six bars the height of a transaction row.
 */
@Composable
fun TransactionsHistoryScreenShimmer() {
    // The same shape is used for the background and the shimmer, so the animated area matches the
    // bar's rounded corners.
    val shape = RoundedCornerShape(10.dp)
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Six 64 dp rows with 8 dp gaps and 16 dp padding take 6×64 + 5×8 + 32 = 456 dp of height.
        repeat(6) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(colorResource(R.color.color_background_item_shimmer), shape)
                    .shimmer(shape)
            ) {}
        }
    }
}
