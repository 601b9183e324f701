/*
 * Lists the booking form outcomes: an alert to show, a created booking id, or deletion.
 */
package ua.com.wl.presentation.screens.bookings.book

sealed class BookUiState {
    data class Alert(val title: String, val message: String): BookUiState()
    data class Created(val bookingId: Int): BookUiState()
    data object DELETED: BookUiState()
}
