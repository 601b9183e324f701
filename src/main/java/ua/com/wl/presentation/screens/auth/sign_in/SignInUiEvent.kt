/*
 * Wraps the entered SMS code as a sign-in UiEvent.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import ua.com.wl.presentation.screens.UiEvent

sealed class SignInUiEvent : UiEvent() {
    data class SmsCode(val smsCode: String) : SignInUiEvent()
}
