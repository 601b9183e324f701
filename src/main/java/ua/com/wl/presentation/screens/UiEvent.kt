package ua.com.wl.presentation.screens

/**
 * An event a screen sends to its view model. Screens extend it with their own events.
 */
abstract class UiEvent {

    /** No event; the view model waits. */
    object NONE : UiEvent()

    /** Load the screen's data. */
    object LOAD : UiEvent()

    /** Load the screen's data again. */
    object REFRESH : UiEvent()
}
