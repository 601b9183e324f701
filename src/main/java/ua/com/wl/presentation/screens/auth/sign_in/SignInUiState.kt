package ua.com.wl.presentation.screens.auth.sign_in

import ua.com.wl.presentation.screens.auth.SignUiState

sealed class SignInUiState : SignUiState() {

    /** The code was right: the session's tokens are stored and the profile is up to date. */
    object SignedIn : SignInUiState()
}
