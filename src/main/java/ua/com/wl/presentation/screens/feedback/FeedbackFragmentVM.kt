/*
 * Holds the feedback form's fields and sends them. The screen pushes each edit into uiEvents. A
 * collector started in init copies it into the private email, phone or message state and, for the
 * message, recomputes isSendEnabled. send reads the latest field values, sets uiState to loading,
 * calls leaveFeedback on the IO dispatcher, and ends in a success or failure state.
 */
package ua.com.wl.presentation.screens.feedback

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The feedback form: the consumer's e-mail, phone and message as typed; the message can be sent
 * once it is not blank. Sending passes the app's version along.
 */
class FeedbackFragmentVM @Inject constructor(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * As a StateFlow it keeps only the latest event and skips one equal to the current value. Two
     * identical edits in a row are therefore seen once, which leaves the copied field unchanged
     * either way.
     */
    val uiEvents = MutableStateFlow<FeedbackUiEvent?>(null)

    val uiState = MutableStateFlow<UiState<Unit>>(UiState.NONE)

    private val email = MutableStateFlow("")
    private val phone = MutableStateFlow("")
    private val message = MutableStateFlow("")

    /** Whether the message may be sent (the send button's state). */
    @JvmField
    val isSendEnabled = MutableLiveData(false)

    init {
        viewModelScope.launch {
            uiEvents.collect { event ->
                when (event) {
                    is FeedbackUiEvent.Email -> email.value = event.text
                    is FeedbackUiEvent.Phone -> phone.value = event.text
                    is FeedbackUiEvent.Message -> {
                        message.value = event.text
                        // Only the message decides whether sending is allowed: "  " gives false
                        // and "hi" gives true. Email and phone may stay empty.
                        isSendEnabled.value = event.text.isNotBlank()
                    }
                    // null is only the flow's initial value and changes nothing.
                    null -> Unit
                }
            }
        }
    }

    suspend fun send() {
        val app = getApplication<Application>()
        // versionName is read from the package manager and passed as it is, even when null.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        uiState.setLoadingState()
        withContext(ioDispatcher) {
            // A blank email or phone, such as "" or " ", is sent as null. The message is sent as
            // typed: send does not check isSendEnabled itself, so callers gate it.
            consumerInteractor.leaveFeedback(email.value.ifBlank { null }, phone.value.ifBlank { null }, message.value, version)
        }
            .onSuccess { uiState.setSuccessState(Unit) }
            .onFailure { uiState.setFailureState(it) }
    }
}
