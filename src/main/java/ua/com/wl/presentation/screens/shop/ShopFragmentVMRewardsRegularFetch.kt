/*
 * Loads regular rewards for the view model's current shop through the shops interactor and returns
 * its Result as is.
 */
package ua.com.wl.presentation.screens.shop

import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.dlp.domain.Result

internal suspend fun ShopFragmentVM.fetchRewardsRegular(): Result<List<ShopRewardRegularResponse>> =
    shopsInteractor.loadShopRewardsRegular(shopId)
