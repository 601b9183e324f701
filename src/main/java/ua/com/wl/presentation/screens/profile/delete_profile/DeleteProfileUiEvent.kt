package ua.com.wl.presentation.screens.profile.delete_profile

import ua.com.wl.presentation.screens.UiEvent

/**
 * What the second deletion step tells its view model: the code typed or read, and the request to
 * delete the account with it.
 */
sealed class DeleteProfileUiEvent : UiEvent() {

    data class Code(val code: String) : DeleteProfileUiEvent()

    object Submit : DeleteProfileUiEvent()
}
