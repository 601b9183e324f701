package ua.com.wl.presentation.screens

/**
 * State of a screen's one-shot operation, as its view model publishes it.
 */
sealed class UiState<out T> {

    /** Nothing has been requested yet. */
    object NONE : UiState<Nothing>()

    /** Nothing is running; a dialog or indicator of an earlier step is closed. */
    object IDLE : UiState<Nothing>()

    /** Work is running; isMandatory marks work the user has to wait for. */
    data class Loading(val isMandatory: Boolean = false) : UiState<Nothing>()

    data class Success<out T>(val data: T) : UiState<T>()

    data class Failure(val error: Throwable?) : UiState<Nothing>()

    /** Nothing to show; state is the state this one replaced, kept to be recovered later. */
    data class Empty<out T>(val state: UiState<T>?) : UiState<T>()

    /** A one-off effect to show on top of the current state, which stays as it is. */
    data class SideEffectState<out T>(val state: UiState<T>, val sideEffect: Any?) : UiState<T>()
}
