/*
 * Reports a failed rewards-receipt request by emitting the throwable as a failure state into the
 * LiveData scope.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.core.extensions.emitFailure
import ua.com.wl.presentation.screens.UiState

internal suspend fun ShopFragmentVM.onRewardsReceiptFailure(
    e: Throwable,
    scope: LiveDataScope<UiState<Any?>>,
) {
    scope.emitFailure(e)
}
