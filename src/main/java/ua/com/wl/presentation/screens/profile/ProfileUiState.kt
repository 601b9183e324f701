package ua.com.wl.presentation.screens.profile

/**
 * What the profile screen's view model reports: an operation ended, with the message to show.
 * Each report is a new object, so the same message shows again for the next operation.
 */
sealed class ProfileUiState {

    class ProfileOperation(val statusMessage: String) : ProfileUiState()
}
