/*
 * Keeps the deletion code in password and deletes the account when asked. The fragment and the SMS
 * handler write events into uiEvent; a collector started in init copies each Code into password
 * and, on Submit, clears the event and calls deleteProfile, whose progress and result go to
 * uiState. The bundle comes in through the assisted factory and gives the code length.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setNoEvent
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.Validator
import ua.com.wl.utils.ioDispatcher

/**
 * The second deletion step: keeps the code (of "digit_number" digits) and, on Submit, deletes the
 * account with it. The interactor then ends the session, which takes the app to authentication.
 */
class DeleteAccountSecondStepFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val authInteractor: AuthInteractor,
    @JvmField val validator: Validator,
) : StatelessFragmentViewModel(application) {

    /**
     * Digit count from the first step's navigation bundle; getInt gives 0 when the key is missing.
     * ActivityResultHandler keeps this many trailing characters of the SMS.
     */
    @JvmField
    val passwordLength: Int = bundle.getInt("digit_number")

    /**
     * Starts empty; each Code event overwrites it.
     */
    @JvmField
    val password = MutableLiveData("")

    /**
     * A StateFlow drops a value equal to its current one, so Submit, a single object, has to be
     * replaced with NONE before a second Submit can be seen.
     */
    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.NONE)

    val uiState = MutableStateFlow<UiState<Unit>>(UiState.NONE)

    /**
     * The collector lives as long as viewModelScope, so events are handled even while no view is
     * attached.
     */
    init {
        viewModelScope.launch {
            uiEvent.collect { event ->
                when (event) {
                    is DeleteProfileUiEvent.Code -> password.value = event.code
                    is DeleteProfileUiEvent.Submit -> {
                        // Cleared first, so a later Submit counts as a new value for the flow.
                        uiEvent.setNoEvent()
                        // deleteProfile suspends the collector; events arriving meanwhile are
                        // conflated, so only the latest one is handled afterwards.
                        deleteProfile()
                    }
                    else -> Unit
                }
            }
        }
    }

    private suspend fun deleteProfile() {
        uiState.setLoadingState()
        // A null password is sent as an empty string.
        withContext(ioDispatcher) { authInteractor.deleteProfile(password.value.orEmpty()) }
            .onSuccess { uiState.setSuccessState(Unit) }
            .onFailure { uiState.setFailureState(it) }
    }

    /**
     * Lets the DI graph build this view model with the fragment's arguments as the assisted
     * bundle.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<DeleteAccountSecondStepFragmentVM>
}
