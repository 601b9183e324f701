package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

/** Loads the rewards receipt on LOAD and reloads it on REFRESH. */
internal suspend fun LiveDataScope<UiState<Any?>>.collectRewardsReceipt(vm: ShopFragmentVM) =
    vm.rewardsReceiptState.collectLatest { event ->
        when (event) {
            is UiEvent.LOAD -> vm.loadShopRewardsReceipt(false, this)
            is UiEvent.REFRESH -> vm.loadShopRewardsReceipt(true, this)
        }
    }
