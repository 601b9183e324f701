package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ua.com.wl.delikat.R

/** Pages through the images (placeholders stand for images not loaded); the indicator shows the page. */
@Composable
fun ImagesSlider(
    modifier: Modifier,
    pagerModifier: Modifier,
    imageModifier: Modifier,
    pagerState: PagerState,
    showIndicator: Boolean,
    images: List<String>
) {
    Box(modifier) {
        HorizontalPager(pagerState, pagerModifier) {
            Image(painterResource(R.drawable.ic_stub_empty), images[it], imageModifier)
        }
        if (showIndicator && images.size > 1) {
            Text("${pagerState.currentPage + 1}/${images.size}", Modifier.align(Alignment.BottomCenter))
        }
    }
}
