/*
 * Handles the loading stage of the happy-hours request by clearing its pending event and then
 * emitting an empty UI state.
 */
package ua.com.wl.presentation.screens.shop

import androidx.lifecycle.LiveDataScope
import ua.com.wl.core.extensions.emitEmpty
import ua.com.wl.core.extensions.setNoEvent
import ua.com.wl.presentation.screens.UiState

internal suspend fun ShopFragmentVM.onHappyHoursLoading(
    scope: LiveDataScope<UiState<Any?>>,
    value: Boolean,
) {
    happyHoursState.setNoEvent()
    scope.emitEmpty()
}
