/*
 * Fetches the current consumer on the IO dispatcher, and the returned value is discarded.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.withContext
import ua.com.wl.utils.ioDispatcher

internal suspend fun HomeFragmentVM.loadBusinessInfo() {
    withContext(ioDispatcher) {
        consumerInteractor.getCurrentConsumer()
    }
}
