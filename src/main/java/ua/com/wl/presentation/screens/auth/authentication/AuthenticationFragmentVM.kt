/*
 * Drives a phone-number sign-in screen: it turns events that the view posts into `uiEvents` into
 * network calls and exposes each outcome through `uiState`. Observed as a lifecycle observer,
 * `onCreate` starts one long-lived collector that copies the entered number into `phoneNumber` and
 * sends the Authenticate and LoginWithoutRegistration taps to `authenticate` or `loadChains`.
 * `authenticate` asks whether the number is registered; an unregistered number yields a SignUp
 * state, while a registered one triggers a code request whose reply yields SignIn. Each request
 * runs on `ioDispatcher`, and its results are applied to `uiState` back in `viewModelScope`.
 */
package ua.com.wl.presentation.screens.auth.authentication

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.getLiveValue
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.resetState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.Validator
import ua.com.wl.utils.ioDispatcher

/**
 * `onCreate` runs only if an instance is added as an observer to a lifecycle; until then
 * `uiEvents` has no collector.
 */
class AuthenticationFragmentVM @Inject constructor(
    application: Application,
    private val configurator: Configurator,
    private val appPreferences: AppPreferences,
    private val authInteractor: AuthInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
    networkStatusTracker: NetworkStatusTracker,
    validator: Validator,
) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

    /**
     * Eager sharing starts collecting the tracker as soon as the view model exists; reads see
     * false until the tracker's first emission.
     */
    val networkStatus = networkStatusTracker.networkStatus.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * A StateFlow keeps only the latest event, and writing a value equal to the current one emits
     * nothing to the collector.
     */
    val uiEvents = MutableStateFlow<UiEvent>(UiEvent.NONE)

    /**
     * Starts at NONE and afterwards changes only through the state extension calls in
     * `authenticate` and `loadChains`.
     */
    val uiState = MutableStateFlow<UiState<AuthenticationUiState>>(UiState.NONE)

    /**
     * Both request builders read this value when they run, so the number must arrive through a
     * PhoneNumber event before an Authenticate tap.
     */
    val phoneNumber = MutableLiveData<String>()

    /** The collector of uiEvents started by the latest onCreate; a new view replaces it. */
    private var uiEventsJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Load business info
        viewModelScope.launch {
            // The returned value is discarded; this only starts the call when the view is created.
            withContext(ioDispatcher) { consumerInteractor.getCurrentConsumer() }
        }

        // Cancelling the previous collector leaves one handler per event, so a recreated view does
        // not make each tap trigger two requests.
        uiEventsJob?.cancel()
        uiEventsJob = viewModelScope.launch {
            // Collecting a StateFlow never completes, so this runs until the next onCreate or until
            // viewModelScope is cancelled. It first receives the current value.
            uiEvents.collect { uiEvent ->
                when (uiEvent) {
                    is AuthenticationUiEvent.PhoneNumber -> phoneNumber.setLiveValue(uiEvent.phoneNumber)
                    // A handled tap is cleared, so that a new view's collector does not repeat it.
                    is AuthenticationUiEvent.Authenticate -> {
                        uiEvents.value = UiEvent.NONE
                        authenticate()
                    }
                    is AuthenticationUiEvent.LoginWithoutRegistration -> {
                        uiEvents.value = UiEvent.NONE
                        loadChains()
                    }
                }
            }
        }
    }

    private fun authenticate() {
        viewModelScope.launch {
            // Loading is shown before the request is built, so the view reacts before the IO work
            // begins.
            uiState.setLoadingState()

            withContext(ioDispatcher) {
                val request = AuthRequest.Builder().apply {
                    // The lambda reads `phoneNumber` at build time, on the IO dispatcher, which
                    // gives the latest posted number.
                    phone { phoneNumber.getLiveValue() }
                }.build()
                authInteractor.authenticate(request)
            }
            .onStatus { uiState.resetState() }
            .onSuccessSuspend { response ->
                when {
                    // A successful call with no body is reported as a failure carrying a null
                    // error.
                    response == null -> uiState.setFailureState(null)
                    // An unregistered number gets no code request; the SignUp state carries the
                    // digit count and way names from this first response.
                    response.isRegistered.not() -> {
                        uiState.setSuccessState(
                            AuthenticationUiState.SignUp(
                                phoneNumber = phoneNumber.getLiveValue(),
                                digitNumber = response.identificationWay.digitNumber,
                                registrationWay = response.registrationWay.name,
                                identificationWayType = response.identificationWay.type.name
                            )
                        )
                    }
                    else -> {
                        // A registered number triggers a second request with the same phone, and
                        // the SignIn state is built from that reply instead of the first.
                        withContext(ioDispatcher) {
                            val request = CodeRequest.Builder().apply {
                                phone { this@AuthenticationFragmentVM.phoneNumber.getLiveValue() }
                            }.build()
                            authInteractor.checkCode(request)
                        }
                        .onSuccess { response ->
                            response?.let {
                                // If the code reply is null, this success branch leaves `uiState`
                                // unchanged.
                                uiState.setSuccessState(
                                    AuthenticationUiState.SignIn(
                                        phoneNumber = phoneNumber.getLiveValue(),
                                        digitNumber = response.identificationWay.digitNumber,
                                        registrationWay = response.registrationWay.name,
                                        identificationWayType = response.identificationWay.type.name
                                    )
                                )
                            }
                        }
                        .onFailure { error -> uiState.setFailureState(error) }
                        .onStatus { uiState.setEmptyState() }
                    }
                }
            }
            .onFailure { error -> uiState.setFailureState(error) }
            .onStatus { uiState.setEmptyState() }
        }
    }

    private fun loadChains() {
        viewModelScope.launch {
            // The success branch ignores the returned value; any successful load moves the screen
            // to LoginWithoutRegistration.
            withContext(ioDispatcher) { shopsInteractor.loadChains() }
            .onSuccessSuspend {
                uiState.setSuccessState(AuthenticationUiState.LoginWithoutRegistration)
            }
            .onFailure { error -> uiState.setFailureState(error) }
            .onStatus { uiState.setEmptyState() }
        }
    }

}
