/*
 * When called, sets the shared rewards event flow to ShopRewardReceipt; a StateFlow does not
 * re-emit if that value is already current.
 */
package ua.com.wl.presentation.screens.shop

import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

class ShopRewardReceiptClick(
    private val shopRewardsUiEvents: MutableStateFlow<ShopRewardsUiEvents>
) : () -> Unit {

    override fun invoke() {

        shopRewardsUiEvents.value = ShopRewardsUiEvents.ShopRewardReceipt
    }
}
