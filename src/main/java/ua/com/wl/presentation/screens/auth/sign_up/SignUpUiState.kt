package ua.com.wl.presentation.screens.auth.sign_up

import ua.com.wl.presentation.screens.auth.SignUiState

sealed class SignUpUiState : SignUiState() {

    /** The phone has no single loyalty card: the card is asked for on its own screen. */
    object SignUpByLoyaltyCard : SignUpUiState()

    /** The consumer is registered: the session's tokens are stored. */
    object SignedUp : SignUpUiState()
}
