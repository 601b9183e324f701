/*
 * Delegates profile loading to consumerInteractor, suspending until it returns.
 */
package ua.com.wl.presentation.screens.home

internal suspend fun HomeFragmentVM.loadProfile() {
    consumerInteractor.loadProfile()
}
