package ua.com.wl.presentation.screens.profile

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.core.extensions.toFloatOrZero
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.profile.buildProfileRequest
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.Validator
import ua.com.wl.utils.ioDispatcher

/**
 * The consumer's profile as stored (loaded again from the server on each resume) and its changes:
 * each is sent to the server, which gives back the profile that is stored and shown.
 */
class ProfileFragmentVM @Inject constructor(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    private val businessDataStore: BusinessDataStore,
    private val validator: Validator,
) : StatelessFragmentViewModel(application) {

    val profile = consumerInteractor.observeProfile().asLiveData(viewModelCoroutineContext())

    val uiState = MutableStateFlow<UiState<ProfileUiState>>(UiState.NONE)

    override fun resume() {
        viewModelScope.launch(ioDispatcher) { consumerInteractor.loadProfile() }
    }

    fun updateFirstName(firstName: String) = update { this.firstName = firstName.trim() }

    fun updateLastName(lastName: String) = update { familyName = lastName.trim() }

    /**
     * An address that does not match the validator's e-mail pattern is not sent; the screen says so.
     */
    fun updateEmail(email: String) {
        if (!email.trim().matches(Regex(validator.emailPattern))) {
            uiState.setSuccessState(ProfileUiState.ProfileOperation(message(R.string.PROFILE_EMAIL_INVALID)))
            return
        }
        update { this.email = email.trim() }
    }

    /** [birthDate] as yyyy-MM-dd. */
    fun updateBirthDate(birthDate: String) = update { this.birthDate = birthDate }

    fun updateGender(gender: GenderEnum) = update { this.gender = gender }

    /**
     * Whether the business's privacy policy is newer than the one the consumer agreed to.
     */
    suspend fun isPrivacyPolicyUpdated(): Boolean =
        businessDataStore.business().privacyPolicyVersion.toFloatOrZero() > profile.value?.privacyPolicyVersion.toFloatOrZero()

    private fun update(block: ProfileRequest.Builder.() -> Unit) {
        viewModelScope.launch {
            uiState.setLoadingState()
            withContext(ioDispatcher) { consumerInteractor.saveProfile(buildProfileRequest(block)) }
                .onSuccess { uiState.setSuccessState(ProfileUiState.ProfileOperation(message(R.string.PROFILE_SAVED))) }
                .onFailure { uiState.setFailureState(it) }
        }
    }

    private fun message(id: Int): String = getApplication<Application>().getString(id)
}
