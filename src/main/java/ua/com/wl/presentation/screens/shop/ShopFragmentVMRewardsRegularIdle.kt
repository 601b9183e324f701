/*
 * Marks the regular-rewards request as idle by emitting the idle UI state into the scope.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.core.extensions.emitIdle
import ua.com.wl.presentation.screens.UiState

internal suspend fun ShopFragmentVM.onRewardsRegularIdle(scope: LiveDataScope<UiState<Any?>>) {
    scope.emitIdle()
}
