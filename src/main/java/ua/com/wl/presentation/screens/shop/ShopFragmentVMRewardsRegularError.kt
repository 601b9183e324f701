/*
 * Emits the given error as a failure state; it is top-level, not a ShopFragmentVM extension.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.core.extensions.emitFailure
import ua.com.wl.presentation.screens.UiState

suspend fun onRewardsRegularError(e: Throwable, scope: LiveDataScope<UiState<Any?>>) {
    scope.emitFailure(e)
}
