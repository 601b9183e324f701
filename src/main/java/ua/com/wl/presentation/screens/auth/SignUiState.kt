package ua.com.wl.presentation.screens.auth

/**
 * Outcomes of the steps that sign in and sign up share; each screen adds its own.
 */
abstract class SignUiState {

    /** A code was sent to the phone (by SMS, or as the last digits of a calling number). */
    object SmsSent : SignUiState()
}
