/*
 * Wraps ImagesSlider in a dialog around one pager state, so dismissal can report where the user
 * left it.
 */
package ua.com.wl.presentation.compose.common_view

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import ua.com.wl.presentation.compose.custom_view.ImagesSlider

/** The images full screen from [page]; closing hands back the page shown. */
@Composable
fun ImagesDialog(images: List<String>, page: Int, onDismiss: (Int) -> Unit) {
    // The page count comes from images.size each time the pager asks.
    val pagerState = rememberPagerState(page) { images.size }
    Dialog(onDismissRequest = { onDismiss(pagerState.currentPage) }) {
        ImagesSlider(Modifier, Modifier, Modifier, pagerState, true, images)
    }
}
