/*
 * Holds the state of the delete-account code request in uiState, which the first step fragment
 * observes. requestCode sets Loading, runs the interactor call on the IO dispatcher, then sets
 * Success with the returned identification way or Failure with the error.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.app.Application
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The first deletion step: asks the server to send the code that confirms the deletion; success
 * tells how the code comes.
 */
class DeleteAccountFirstStepFragmentVM @Inject constructor(
    application: Application,
    private val authInteractor: AuthInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Starts as NONE; the body of Success may be null, and the fragment navigates only when it is
     * not.
     */
    val uiState = MutableStateFlow<UiState<IdentificationWayResponse?>>(UiState.NONE)

    fun requestCode() {
        viewModelScope.launch {
            // Loading is set before the call so the fragment shows its progress dialog at once.
            uiState.setLoadingState()
            // Only the network call leaves the main thread; the state updates that follow run back
            // in viewModelScope's context.
            withContext(ioDispatcher) { authInteractor.requestDeleteProfileCode() }
                .onSuccess { uiState.setSuccessState(it) }
                .onFailure { uiState.setFailureState(it) }
        }
    }
}
