/*
 * Pages through image URLs with a horizontal pager, one image per page, each drawn by an Android
 * ImageView cropped to fill its bounds, with a page counter at the bottom centre. The caller owns
 * the pager state, which sets the page count, and that count must not exceed images.size because
 * each page reads images[page].
 */
package ua.com.wl.presentation.compose.custom_view

import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ua.com.wl.presentation.views.binding.AttrsImageView

/**
 * Images side by side, one page each, with the page number over them when [showIndicator].
 */
@Composable
fun ImagesSlider(
    modifier: Modifier,
    pagerModifier: Modifier,
    imageModifier: Modifier,
    pagerState: PagerState,
    showIndicator: Boolean,
    images: List<String>,
) {
    Box(modifier) {
        // update hands the page's URL to AttrsImageView.loadImage whenever the page recomposes.
        HorizontalPager(state = pagerState, modifier = pagerModifier) { page ->
            AndroidView(
                factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                modifier = imageModifier,
                update = { AttrsImageView.loadImage(it, images[page]) },
            )
        }
        // The counter appears only when asked and with at least two images; currentPage counts
        // from zero, so the first of three pages reads "1/3".
        if (showIndicator && images.size > 1) {
            Text("${pagerState.currentPage + 1}/${images.size}", Modifier.align(Alignment.BottomCenter))
        }
    }
}
