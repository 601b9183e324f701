/*
 * Handles an empty regular-rewards result: it calls setNoEvent on rewardRegularState, then emits
 * an empty UiState into the given LiveData scope.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.core.extensions.emitEmpty
import ua.com.wl.core.extensions.setNoEvent
import ua.com.wl.presentation.screens.UiState

suspend fun ShopFragmentVM.onRewardsRegularEmpty(scope: LiveDataScope<UiState<Any?>>){
    rewardRegularState.setNoEvent()
    scope.emitEmpty()
}
