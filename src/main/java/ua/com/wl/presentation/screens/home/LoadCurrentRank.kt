/*
 * Requests the current rank using the device's default language code.
 */
package ua.com.wl.presentation.screens.home

import java.util.Locale

internal suspend fun HomeFragmentVM.loadCurrentRank() {
    consumerInteractor.fetchCurrentRank(Locale.getDefault().language)
}
