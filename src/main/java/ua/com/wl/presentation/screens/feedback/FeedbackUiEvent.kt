package ua.com.wl.presentation.screens.feedback

/**
 * A field of the feedback form changed: its new text.
 */
sealed class FeedbackUiEvent {

    data class Email(val text: String) : FeedbackUiEvent()

    data class Phone(val text: String) : FeedbackUiEvent()

    data class Message(val text: String) : FeedbackUiEvent()
}
