/*
 * Lays out the shop screen as a vertically scrolling column: a block one screen-height tall with
 * an image slider, shop details and the rewards block, then an optional full-size images dialog.
 * The rewards bottom sheet is drawn after the column. All state comes in through the constructor,
 * so the caller owns it. Tapping the slider sets showImagesDialog, which makes the dialog appear.
 * Picking a page in the dialog closes it and scrolls the shared pager there. The sheet is driven
 * by the current rewards event and gets ShopScreenRewardsNoneAction to write None back.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.ImagesDialog
import ua.com.wl.presentation.compose.custom_view.ImagesSlider
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsModalBottomSheet
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

class ShopScreenContent(
    private val scrollState: ScrollState,
    private val viewModel: ShopFragmentVM,
    private val screenHeight: Float,
    private val pagerState: PagerState,
    private val configurator: Configurator,
    private val images: MutableState<List<String>>,
    private val showImagesDialog: MutableState<Boolean>,
    private val shop: State<Shop>,
    private val scope: CoroutineScope,
    private val shopRewardsUiEvents: State<ShopRewardsUiEvents>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // screenHeight is used as a dp count, so 800f gives an 800.dp block regardless of how
            // tall its contents are.
            Column(modifier = Modifier.height(screenHeight.dp)) {
                // RoundedCornerShape with an Int is a percentage: a 240dp-tall image gets corners
                // of 24dp.
                val m3: Modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10))
                // With 16dp padding on a 360dp-wide screen the slot is 328dp wide and, at ratio
                // 1.5, about 219dp tall. composed is needed because the click modifier is a
                // Composable call that remembers its interaction source.
                val materialize2: Modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
                    .composed { ShopScreenImagesClickable(true, images, showImagesDialog)(this) }
                ImagesSlider(
                    materialize2,
                    m3,
                    m3,
                    pagerState,
                    showIndicator = true,
                    images = images.value
                )
                val m4: Modifier = Modifier.padding(horizontal = 16.dp)
                ShopDetails(m4, shop.value)
                ShopRewardsBlock(
                    shop.value,
                    configurator,
                    scrollState,
                    viewModel.shopRewardsEvents
                )
            }
            // The dialog exists in composition only while the flag is true.
            if (showImagesDialog.value) {
                // The dialog opens on the slide the pager currently shows.
                ImagesDialog(images.value, pagerState.currentPage) { page ->
                    scope.launch {
                        // scrollToPage suspends, so it runs in the supplied scope rather than in
                        // the callback itself.
                        shopScreenPagerScrollAction(pagerState, page, showImagesDialog)
                    }
                }
            }
        }
        // Placed outside the scrolling column, so the sheet is not scrolled with the content.
        ShopRewardsModalBottomSheet(
            shopRewardsUiEvents.value,
            viewModel,
            ShopScreenRewardsNoneAction(viewModel)
        )
    }
}
