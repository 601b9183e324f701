/*
 * Closes the images dialog first, then suspends while the pager jumps to the chosen page without
 * animation.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal suspend fun shopScreenPagerScrollAction(
    pagerState: PagerState,
    page: Int,
    showImagesDialog: MutableState<Boolean>,
) {
    showImagesDialog.value = false
    pagerState.scrollToPage(page)
}
