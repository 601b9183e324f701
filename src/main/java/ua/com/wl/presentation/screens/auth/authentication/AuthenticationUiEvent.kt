package ua.com.wl.presentation.screens.auth.authentication

import ua.com.wl.presentation.screens.UiEvent

sealed class AuthenticationUiEvent : UiEvent() {

    /** The number as typed, in international form. */
    data class PhoneNumber(val phoneNumber: String) : AuthenticationUiEvent()

    /**
     * Check the typed number: a registered one gets a code and goes to sign in, a new one to sign
     * up. A plain class, so that every tap is a new value of the events flow.
     */
    class Authenticate : AuthenticationUiEvent()

    /** Go on to the main screen without an account. A new value on every tap, like Authenticate. */
    class LoginWithoutRegistration : AuthenticationUiEvent()
}
