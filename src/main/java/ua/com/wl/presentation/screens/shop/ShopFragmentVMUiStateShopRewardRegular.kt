package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.presentation.screens.UiState

/** Handles every regular-reward UI event of the view model until the live data scope is cancelled. */
internal suspend fun LiveDataScope<UiState<Any?>>.collectRewardRegular(vm: ShopFragmentVM) =
    vm.rewardRegularState.collectLatest { vm.onRewardRegularEvent(it, this) }
