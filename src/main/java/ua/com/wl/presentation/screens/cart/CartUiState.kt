/*
 * Sealed UI state for the cart screen. Its only state is OFFERS.
 */
package ua.com.wl.presentation.screens.cart

sealed class CartUiState {
    data object OFFERS : CartUiState()
}
