/*
 * Moves QR code loading onto the I/O dispatcher and suspends until it finishes.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.withContext
import ua.com.wl.utils.ioDispatcher

internal suspend fun HomeFragmentVM.loadQrCode() = withContext(ioDispatcher) { loadQrCodeInBackground() }
