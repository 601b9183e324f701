/*
 * Lists the user actions the booking form can send: cancel, delete and submit, plus changes to
 * adult and child guest counts, date, start and end times, comment, and the need for a smoking
 * place.
 */
package ua.com.wl.presentation.screens.bookings.book

sealed class BookUiEvent {
    data object CANCEL: BookUiEvent()
    data object DELETE: BookUiEvent()
    data class GuestsCount(val count: String?): BookUiEvent()
    data class ChildGuestsCount(val count: Int = 0): BookUiEvent()
    data class DateAndTimeFrom(val date: String, val time: String): BookUiEvent()
    data class TimeFrom(val time: String? = null): BookUiEvent()
    data class TimeUntil(val time: String? = null): BookUiEvent()
    data class Date(val date: String? = null): BookUiEvent()
    data class Comment(val comment: String?): BookUiEvent()
    data class SmokingPlace(val isNeeds: Boolean = false): BookUiEvent()
    data object SUBMIT: BookUiEvent()
}
