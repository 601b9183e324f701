package ua.com.wl.presentation.screens.auth.splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.AuthData
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.NetworkStatusTracker

class SplashFragmentVM @Inject constructor(
    application: Application,
    networkStatusTracker: NetworkStatusTracker,
    private val authInteractor: AuthInteractor,
    private val consumerInteractor: ConsumerInteractor,
) : StatelessFragmentViewModel(application) {

    val internetConnection: StateFlow<Boolean?> =
        networkStatusTracker.networkStatus.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val deepLink = MutableLiveData<String?>()

    val uiState = MutableStateFlow<UiState<AuthData>>(UiState.NONE)

    /**
     * The splash shows for a moment, then the stored session is checked with the server: a valid
     * one succeeds, no token or a rejected one fails with the server's error code.
     */
    suspend fun scheduleSplash() {
        delay(SPLASH_DURATION_MS)
        uiState.value = UiState.Loading()
        authInteractor.restoreSession()
            .onSuccess { uiState.value = UiState.Success(it) }
            .onFailure { uiState.value = UiState.Failure(it) }
    }

    /**
     * The profile stored by an earlier session, for starting offline.
     */
    suspend fun findProfile(): Profile? = consumerInteractor.getProfile().getOrNull()

    private companion object {
        const val SPLASH_DURATION_MS = 1000L
    }
}
