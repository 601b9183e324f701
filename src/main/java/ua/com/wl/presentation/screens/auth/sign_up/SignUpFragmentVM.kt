/*
 * Backs the sign-up screen. The UI posts field edits as SignUpUiEvent values on uiEvents, and a
 * collector started in onCreate copies them into LiveData. The action methods read those fields
 * and call the auth and consumer interactors on ioDispatcher. cardsStatus either signs up at once
 * or sends the UI to the loyalty-card step, and a successful signUp chains into updateProfile, so
 * SignedUp is set only after both requests succeed. Each resume parses deepLink and preselects the
 * shop's city through the same uiEvents path.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.setEmptyState
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.resetState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.core.extensions.lifecycle.getLiveValue
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.buildSignUpRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.buildProfileRequest
import ua.com.wl.dlp.data.api.responses.embedded.auth.CardsStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum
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

/**
 * configurator, authInteractor, phoneNumber and uiState are members of BaseSignFragmentVM. Bundle
 * arrives through Factory, and Dagger injects the other arguments.
 */
class SignUpFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    configurator: Configurator,
    private val consumerInteractor: ConsumerInteractor,
    authInteractor: AuthInteractor,
    val shopsInteractor: ShopsInteractor,
    validator: Validator,
    val analytics: Analytics,
    val appBuildConfig: AppBuildConfig,
    val businessDataStore: BusinessDataStore,
    networkStatusTracker: NetworkStatusTracker,
) : BaseSignFragmentVM(bundle, application, configurator, authInteractor) {

    val isLoading = MutableStateFlow(false)
    /**
     * Collected eagerly in viewModelScope from construction, so it tracks status with no observer;
     * it reads false until the tracker emits.
     */
    val isNetworkConnected = networkStatusTracker.networkStatus.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false,
    )

    /**
     * Single inbox for field edits. NONE matches no branch in onCreate and is ignored. Being a
     * StateFlow, it drops a value equal to the current one, and a new collector first receives the
     * current value.
     */
    val uiEvents: MutableStateFlow<UiEvent> = MutableStateFlow(UiEvent.NONE)

    val deepLink = MutableLiveData<String>()
    val cityName = MutableStateFlow("")
    val cityId = MutableLiveData<Int>()
    val smsCode: MutableLiveData<String> = MutableLiveData("")
    val name = MutableLiveData<String>()
    val email = MutableLiveData<String?>()

    val inviteCode = MutableLiveData<String?>(null)
    /**
     * valueOf needs the string to match a constant name exactly and throws
     * IllegalArgumentException otherwise.
     */
    val registrationWay = RegistrationWayEnum.valueOf(bundle.getString("registration_way") ?: RegistrationWayEnum.SIMPLE.value)
    val verificationType = VerificationTypeEnum.valueOf(bundle.getString("verification_type") ?: VerificationTypeEnum.SMS.value)
    /**
     * Bundle.getInt yields 0 when the key is absent.
     */
    val digitNumber = bundle.getInt("digit_number")

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch {
            // The when has no else, so NONE falls through. This collector is also what turns the
            // City event from getDeepLinkShopId into a cityId value.
            uiEvents.collect {
                when (it) {
                    is SignUpUiEvent.City -> cityId.setLiveValue(it.cityId)
                    is SignUpUiEvent.SmsCode -> smsCode.setLiveValue(it.smsCode)
                    is SignUpUiEvent.Name -> name.setLiveValue(it.name)
                    is SignUpUiEvent.Email -> email.setLiveValue(it.email)
                    is SignUpUiEvent.InviteCode -> {
                        inviteCode.setLiveValue(it.inviteCode)
                        // The flag defaults to true, so every InviteCode event upserts the welcome
                        // story unless config turns it off.
                        if (configurator.getBoolean("DLP_SHOW_WELCOME_TO_APP_STORY", true)) {
                            upsertWelcomeToAppStory()
                        }
                    }
                }
            }
        }
    }

    override fun resume() {
        // Runs on every resume, so the city lookup repeats whenever the screen returns while
        // deepLink holds a table code.
        getDeepLinkShopId()
    }

    private suspend fun updateProfile() {
        val response = withContext(ioDispatcher) {
            // Email is sent only when config enables the email field, which is off by default;
            // otherwise null is sent whatever was typed.
            val emailValue = if (configurator.getBoolean("DLP_AUTH_SHOW_EMAIL_FIELD", false)) {
                email.value?.trim()
            } else {
                null
            }

            val privacyPolicyVersion = businessDataStore.business().privacyPolicyVersion
            val request = buildProfileRequest {
                firstName = name.value?.trim()
                this.email = emailValue

                // A null or empty policy version leaves agreedPolicyVersion unassigned.
                if (!privacyPolicyVersion.isNullOrEmpty()) {
                    agreedPolicyVersion = privacyPolicyVersion
                }
            }

            consumerInteractor.saveProfile(request)
        }

        response
            .onStatus { uiState.resetState() }
            .onSuccess { uiState.setSuccessState(SignUpUiState.SignedUp) }
            .onFailure { uiState.setFailureState(it) }
            .onStatus { uiState.setEmptyState() }
    }

    fun signUp() {
        viewModelScope.launch {
            uiState.setLoadingState()

            val response = withContext(ioDispatcher) {
                (buildSignUpRequest {
                    city = this@SignUpFragmentVM.cityId.getLiveValue()
                    phone = phoneNumber.getLiveValue().trim()
                    // The SMS code doubles as the password.
                    password = smsCode.getLiveValue().trim()
                    // The request gets inviteCode only when one is present.
                    this@SignUpFragmentVM.inviteCode.value?.let {
                        inviteCode = it
                    }
                }.let { request ->
                    authInteractor.signUp(request, phoneNumber.getLiveValue().trim())
                })
            }
            response
                .onSuccess {
                    analytics.signUp()
                    // The profile save runs in its own coroutine. This branch sets no success
                    // state; updateProfile sets it.
                    viewModelScope.launch { updateProfile() }
                }
                .onFailure { uiState.setFailureState(it) }
                .onStatus { uiState.setEmptyState() }
        }
    }

    fun cardsStatus() {
        viewModelScope.launch {
            uiState.setLoadingState()

            val response = withContext(ioDispatcher) {
                val request = CardsStatusRequest(phoneNumber.getLiveValue().trim(), smsCode.getLiveValue().trim())
                authInteractor.checkCardsStatus(request)
            }

            response
                .onStatus { uiState.resetState() }
                .onSuccess {
                    // Only ONE_CARD signs up at once. For example, status ONE_CARD leads to
                    // signUp(), while any other status, or a null body, gives SignUpByLoyaltyCard.
                    if (it?.status == CardsStatusEnum.ONE_CARD) {
                        viewModelScope.launch { startOneCardFlow() }
                    } else {
                        uiState.setSuccessState(SignUpUiState.SignUpByLoyaltyCard)
                    }
                }
                .onFailure { uiState.setFailureState(it) }
                .onStatus { uiState.setEmptyState() }
        }
    }

    /**
     * The phone holds exactly one loyalty card: the server binds it at sign-up, so the consumer
     * signs up at once, without the card screen.
     */
    private suspend fun startOneCardFlow() {
        // signUp launches its own coroutine, so this returns before the request finishes, reusing
        // the phone and SMS code already entered.
        signUp()
    }

    private fun getDeepLinkShopId() {
        viewModelScope.launch {
            // Nothing happens when deepLink is unset or holds no table code.
            val dlpTableCode = DeepLinksUtil.parseTableCode(deepLink.value) ?: return@launch
            val shopResponse = withContext(ioDispatcher) { (shopsInteractor.loadShop(dlpTableCode.shopId, null)) }
            shopResponse.onSuccessSuspend { response ->
                val shopCityId = response?.city?.id

                // Only one page of up to 128 cities is searched. If the shop's city is not among
                // them, cityId and cityName stay unchanged.
                val citiesResponse = withContext(ioDispatcher) { (shopsInteractor.getCities(pageSize = 128)) }
                citiesResponse.onSuccessSuspend { pageResponse ->
                    pageResponse?.items?.firstOrNull { it.id == shopCityId }?.let { city ->
                        uiEvents.value = SignUpUiEvent.City(city.id)
                        // The id goes through uiEvents for the collector to store, while the name
                        // is set directly.
                        cityName.value = city.name
                    }
                }
            }
        }
    }

    private fun upsertWelcomeToAppStory() {
        // Fire-and-forget: the result is not checked, and sign-up does not wait for it.
        viewModelScope.launch(ioDispatcher) {
            consumerInteractor.upsertWelcomeToAppStory()
        }
    }

    /**
     * Dagger generates this factory. Callers pass the Bundle, and Dagger supplies the other
     * constructor arguments.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SignUpFragmentVM>
}
