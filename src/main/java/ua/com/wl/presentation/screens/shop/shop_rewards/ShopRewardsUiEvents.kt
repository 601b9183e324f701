/*
 * Chooses which rewards bottom sheet the shop screen shows and draws it. The event picks one of
 * three pairs of load state and item list from ShopFragmentVM. The state then decides between an
 * error, a blank sheet, an empty note or the list, and each item becomes one line of text
 * according to its response type. None draws no sheet at all; dismissing only calls onDismiss, and
 * the sheet stays for as long as the caller keeps passing the same event.
 */
package ua.com.wl.presentation.screens.shop.shop_rewards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import ua.com.wl.presentation.screens.home.ui.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.shop.ShopHappyHoursResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop.ShopFragmentVM

/** Which rewards sheet the shop screen shows. */
sealed class ShopRewardsUiEvents {
    /**
     * The resting value: ShopRewardsModalBottomSheet returns before composing any sheet.
     */
    object None : ShopRewardsUiEvents()
    object ShopHappyHours : ShopRewardsUiEvents()
    object ShopRewardReceipt : ShopRewardsUiEvents()
    object ShopRewardRegular : ShopRewardsUiEvents()
}

/** The sheet of the rewards the event names, with the state its section loaded. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopRewardsModalBottomSheet(event: ShopRewardsUiEvents, viewModel: ShopFragmentVM, onDismiss: () -> Unit) {
    // Each event selects its own section's state and list from the view model; the return on None
    // leaves the composable before anything is observed.
    val (uiState, items) = when (event) {
        ShopRewardsUiEvents.None -> return
        ShopRewardsUiEvents.ShopHappyHours -> viewModel.uiStateShopHappyHours to viewModel.happyHoursEvents
        ShopRewardsUiEvents.ShopRewardReceipt -> viewModel.uiStateShopRewardsReceipt to viewModel.rewardsReceiptEvents
        ShopRewardsUiEvents.ShopRewardRegular -> viewModel.uiStateShopRewardRegular to viewModel.rewardRegularEvents
    }
    // A section's load ends in Empty holding its Success or Failure; the list is in its live data.
    val state = uiState.observeAsState().value.let { (it as? UiState.Empty<*>)?.state ?: it }
    // Null until the live data has a value, which the checks below treat like an empty list.
    val list = items.observeAsState().value
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(16.dp)) {
            // The order matters: Failure wins over any list, Loading or None leaves the sheet
            // blank, and only a Success reaches the list checks.
            when {
                state is UiState.Failure -> Text(stringResource(R.string.SHOP_REWARDS_ERROR), style = textStyle())
                state !is UiState.Success<*> -> Unit
                // An empty happy-hours list leaves the sheet blank, while empty receipt or regular
                // rewards show the no-rewards text.
                list.isNullOrEmpty() -> if (event != ShopRewardsUiEvents.ShopHappyHours) Text(stringResource(R.string.SHOP_NO_REWARDS), style = textStyle())
                else -> list.forEach { Text(rewardText(it), style = textStyle()) }
            }
        }
    }
}

/**
 * One line per item, chosen by its response type; a receipt reward with amountFrom 500 and reward
 * 10 reads "500: 10", and any other type, null included, gives an empty line.
 */
private fun rewardText(item: Any?): String = when (item) {
    is ShopHappyHoursResponse -> "${item.timeFrom}-${item.timeUntil} ${item.discount}"
    is ShopRewardReceiptResponse -> "${item.amountFrom}: ${item.reward}"
    is ShopRewardRegularResponse -> "${item.visitsCount}: ${item.reward}"
    else -> ""
}
