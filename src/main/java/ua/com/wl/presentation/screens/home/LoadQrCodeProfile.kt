/*
 * Loads the QR code on the caller's dispatcher, with no withContext switch.
 */
package ua.com.wl.presentation.screens.home

internal suspend fun HomeFragmentVM.loadQrCodeInBackground() {
    consumerInteractor.loadQrCode()
}
