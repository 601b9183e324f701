/*
 * Models each sign-up form input as a UiEvent, one subclass per field; InviteCode defaults to
 * null, which stands for no code entered.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import ua.com.wl.presentation.screens.UiEvent

sealed class SignUpUiEvent : UiEvent() {
    data class Name(val name: String) : SignUpUiEvent()
    data class City(val cityId: Int) : SignUpUiEvent()
    data class Email(val email: String) : SignUpUiEvent()
    data class InviteCode(val inviteCode: String? = null): SignUpUiEvent()
    data class SmsCode(val smsCode: String) : SignUpUiEvent()
}
