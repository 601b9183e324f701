/*
 * Drives the SMS-code sign-in step: the verification type and code length come from the fragment
 * bundle, and the phone number and SMS code are sent to the auth interactor. onStart starts the
 * SMS timer once and subscribes to uiEvents, so an SmsCode event fills smsCode. signIn reads the
 * stored profile and the business privacy-policy data, then signs in on the IO dispatcher. If a
 * newer policy is published, the new agreed version is saved through updateProfile before SignedIn
 * is set. resume handles a table-code deep link by loading that shop and copying its city into the
 * profile.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.resetState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.toFloatOrZero
import ua.com.wl.core.extensions.lifecycle.getLiveValue
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.buildProfileRequest
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.utils.DeepLinksUtil
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.auth.BaseSignFragmentVM
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.Validator
import ua.com.wl.utils.ioDispatcher

@StabilityInferred(parameters = 0)
class SignInFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    configurator: Configurator,
    private val shopsInteractor: ShopsInteractor,
    authInteractor: AuthInteractor,
    private val consumerInteractor: ConsumerInteractor,
    validator: Validator,
    private val analytics: Analytics,
    private val businessDataStore: BusinessDataStore,
    networkStatusTracker: NetworkStatusTracker
) : BaseSignFragmentVM(
    bundle,
    application,
    configurator,
    authInteractor
) {
    /**
     * Lifecycle owners call onStart on every return to the foreground, so this flag keeps the SMS
     * timer from restarting after the first start.
     */
    private var started: Boolean = false
    /**
     * Kept so each onStart can cancel the previous collector, so that collectors do not pile up as
     * the screen is stopped and started.
     */
    private var uiEventsJob: Job? = null
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Eager sharing starts collecting when the view model is created and stops with
     * viewModelScope; until the tracker emits, the value is false.
     */
    val networkStatus: StateFlow<Boolean?> = networkStatusTracker.networkStatus
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val deepLink: MutableLiveData<String?> = MutableLiveData()

    val uiEvents: MutableStateFlow<UiEvent> = MutableStateFlow(UiEvent.NONE)
    val smsCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * When the bundle has no "verification_type", SMS's value is used; valueOf matches constant
     * names and throws IllegalArgumentException when nothing matches.
     */
    val verificationType: VerificationTypeEnum =
        VerificationTypeEnum.valueOf(
            (bundle.getString("verification_type")
                ?: VerificationTypeEnum.SMS.value)!!
        )
    /**
     * getInt yields 0 when the bundle lacks "digit_number".
     */
    val digitNumber: Int =
        bundle.getInt("digit_number")

    override fun onStart(owner: LifecycleOwner) {
        if (!started) {
            startSmsTimer()
            started = true
        }
        uiEventsJob?.cancel()
        uiEventsJob = viewModelScope.launch {
            // A StateFlow hands each new collector its current value, so the latest event is
            // replayed after every onStart; events other than SmsCode fall through the when.
            uiEvents.collect {
                when (it) {
                    is SignInUiEvent.SmsCode -> {
                        smsCode.setLiveValue(it.smsCode)
                    }
                }
            }
        }
    }

    override fun resume() {
        viewModelScope.launch {
            // A null or unparsable link makes parseTableCode's result null, and nothing is loaded.
            DeepLinksUtil.parseTableCode(deepLink.value)?.let {
                val shop = withContext(ioDispatcher) {
                    shopsInteractor.loadShop(it.shopId, null)
                }
                // A failed shop load is ignored and the profile is left untouched.
                shop.onSuccessSuspend { response ->
                    consumerInteractor.saveProfile(
                        buildProfileRequest {
                            // The city of the shop that the link names becomes the consumer's
                            // city; a shop without one leaves the city as it is.
                            cityId = response?.city?.id
                        }
                    )
                }
            }
        }
    }

    /**
     * A failed profile load becomes null, so signIn then has no agreed policy version to compare.
     */
    private suspend fun fetchProfile(): Profile? {
        val profile: Profile? = consumerInteractor.getProfile()
            .getOrNull()
        return profile
    }

    fun signIn() {
        viewModelScope.launch {
            // Profile and policy values are read before the loading state is shown.
            val agreedVersion = fetchProfile()?.privacyPolicyVersion
            val privacyPolicyVersion = businessDataStore.business().getPrivacyPolicyVersion()
            val privacyPolicyLink = businessDataStore.business().getPrivacyPolicyLink()
            uiState.setLoadingState()
            withContext(ioDispatcher) {
                val request = SignInRequest(
                    phoneNumber.getLiveValue().trim(),
                    smsCode.getLiveValue().trim()
                )
                authInteractor.signIn(
                    request,
                    phoneNumber.getLiveValue().trim()
                )
            }
                .onStatus {
                    uiState.resetState()
                }
                .onSuccess {
                    analytics.login()

                    // A newer privacy policy has to be accepted before signing in completes
                    if (!privacyPolicyVersion.isNullOrEmpty()
                        && !privacyPolicyLink.isNullOrEmpty()
                        && privacyPolicyVersion.toFloatOrZero() > agreedVersion.toFloatOrZero()
                    ) {
                        // SignedIn is reported only after the agreed version is saved, from
                        // updateProfile's own success handler.
                        updateProfile(privacyPolicyVersion)
                    } else {
                        uiState.setSuccessState(SignInUiState.SignedIn)
                    }
                }
                .onFailure { t ->
                    uiState.setFailureState(t)
                }
                .onStatus {
                    uiState.resetState()
                }
        }
    }

    private fun updateProfile(privacyPolicyVersion: String) {
        // Runs in its own coroutine, so the caller's success handler returns before the save
        // finishes.
        viewModelScope.launch {
            withContext(ioDispatcher) {
                consumerInteractor.saveProfile(
                    buildProfileRequest {
                        // Only the agreed policy version is set in this request.
                        agreedPolicyVersion = privacyPolicyVersion
                    }
                )
            }
                .onStatus {
                    uiState.resetState()
                }
                .onSuccess {
                    uiState.setSuccessState(SignInUiState.SignedIn)
                }
                .onFailure { t ->
                    uiState.setFailureState(t)
                }
                .onStatus {
                    uiState.resetState()
                }
        }
    }

    /**
     * Creates [SignInFragmentVM] instances with the provided
     * bundle passed to the corresponding fragment.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SignInFragmentVM>
}
