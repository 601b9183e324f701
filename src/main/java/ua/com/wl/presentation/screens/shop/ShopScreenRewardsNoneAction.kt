/*
 * No-argument callback that resets the view model's rewards event to None. The shop screen hands
 * it to the rewards bottom sheet.
 */
package ua.com.wl.presentation.screens.shop

import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents

class ShopScreenRewardsNoneAction(
    private val viewModel: ShopFragmentVM,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.shopRewardsEvents.value = ShopRewardsUiEvents.None
    }
}
