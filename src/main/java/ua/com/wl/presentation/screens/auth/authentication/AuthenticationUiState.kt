/*
 * Success results of the authentication step that the fragment turns into navigation: sign-up or
 * sign-in with identical phone details, or continuing without registration.
 */
package ua.com.wl.presentation.screens.auth.authentication

sealed class AuthenticationUiState {
    class SignUp(
        val phoneNumber: String,
        val digitNumber: Int,
        val registrationWay: String,
        val identificationWayType: String,
    ): AuthenticationUiState()
    class SignIn(
        val phoneNumber: String,
        val digitNumber: Int,
        val registrationWay: String,
        val identificationWayType: String,
    ): AuthenticationUiState()
    data object LoginWithoutRegistration : AuthenticationUiState()
}
