/*
 * Signs out only by turning off auto-login on the I/O dispatcher, suspending until that call
 * returns.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.withContext
import ua.com.wl.utils.ioDispatcher

internal suspend fun HomeFragmentVM.signOut() {
    withContext(ioDispatcher) {
            authInteractor.setAutoLogin(false)
    }
}
