/*
 * Runs the card sign-up in two server steps on the IO dispatcher. The first is signUp, with a
 * request built from user and the card number; the second is saveProfile, with the name, e-mail
 * and policy version. uiState goes to Loading, then to Success(SignedUp) only after both steps
 * succeed, or to Failure with the error of whichever step failed.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import android.app.Application
import android.os.Bundle

import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.core.navigation_models.User
import ua.com.wl.dlp.data.api.requests.auth.buildSignUpRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.buildProfileRequest
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.auth.SignUiState
import ua.com.wl.utils.ioDispatcher

/**
 * The loyalty-card step of sign-up: what the sign-up screen gathered ("user") and the number of
 * the consumer's card; the card is bound to the new consumer at sign-up.
 */
class SignUpByLoyaltyCardFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val configurator: Configurator,
    private val authInteractor: AuthInteractor,
    private val consumerInteractor: ConsumerInteractor,
    private val businessDataStore: BusinessDataStore,
    private val analytics: Analytics,
) : StatelessFragmentViewModel(application) {

    /**
     * A missing "user" gives an empty User, whose null fields become "" or 0 in the request.
     */
    val user: User = BundleCompat.getParcelable(bundle, "user", User::class.java) ?: User()

    val uiState = MutableStateFlow<UiState<SignUiState>>(UiState.NONE)

    /**
     * Signs up with the card [barcode]; the invite code that the sign-up screen passed as the
     * user's barcode goes with it. The name (and e-mail) are then saved with the profile.
     */
    fun signUp(barcode: String) {
        viewModelScope.launch {
            uiState.setLoadingState()
            // Trimmed once so that the request and the phone passed beside it to signUp are the
            // same value.
            val phone = user.phoneNumber?.trim() ?: ""
            withContext(ioDispatcher) {
                authInteractor.signUp(
                    buildSignUpRequest {
                        // 0 is sent when no city was chosen.
                        city = user.cityId ?: 0
                        this.phone = phone
                        // The code sent to the phone serves as the password.
                        password = user.smsCode?.trim() ?: ""
                        inviteCode = user.barcode
                        loyaltyBarcode = barcode.trim()
                    },
                    phone
                )
            }
                .onSuccess { analytics.signUp() }
                .onSuccessSuspend { saveProfile() }
                .onFailure { uiState.setFailureState(it) }
        }
    }

    private suspend fun saveProfile() {
        val privacyPolicyVersion = businessDataStore.business().privacyPolicyVersion
        // This is the same setting that shows the e-mail field on the sign-up screen: when it is
        // off, no e-mail is sent even if one is held.
        val showEmail = configurator.getBoolean("DLP_AUTH_SHOW_EMAIL_FIELD", false)
        withContext(ioDispatcher) {
            consumerInteractor.saveProfile(
                buildProfileRequest {
                    firstName = user.name?.trim()
                    email = if (showEmail) user.email?.trim() else null
                    // The policy version is set only when the business has one; otherwise the
                    // request builder's own value is left.
                    if (!privacyPolicyVersion.isNullOrEmpty()) agreedPolicyVersion = privacyPolicyVersion
                }
            )
        }
            .onSuccess { uiState.setSuccessState(SignUpUiState.SignedUp) }
            .onFailure { uiState.setFailureState(it) }
    }

    /**
     * Lets the factory pass the fragment's arguments in as bundle when it creates this view model.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SignUpByLoyaltyCardFragmentVM>
}
