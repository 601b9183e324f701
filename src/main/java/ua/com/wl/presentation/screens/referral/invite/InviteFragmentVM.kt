package ua.com.wl.presentation.screens.referral.invite

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The consumer's invite code and referrals, the referral program of the business, and the invite
 * code that a consumer without a referrer enters; [model] is the state of applying it.
 */
class InviteFragmentVM @Inject constructor(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    private val authInteractor: AuthInteractor,
    businessDataStore: BusinessDataStore,
) : StatelessFragmentViewModel(application) {

    val profile: LiveData<Profile?> = consumerInteractor.observeProfile().asLiveData()

    val businessInfo: LiveData<BusinessInfoPrefs?> = businessDataStore.businessInfoFlow().asLiveData()

    val inviteCode = MutableLiveData<String>()

    val isInfoVisible = MutableStateFlow(false)

    val inviteInfo: BusinessInfoPrefs? get() = businessInfo.value

    val consumerReferrals: Flow<PagingData<ConsumerReferralsResponse>> =
        consumerInteractor.referralsPagingData(PagingConfig(pageSize = 20)).cachedIn(viewModelScope)

    val model = MutableStateFlow<UiState<Profile?>>(UiState.NONE)

    fun applyInviteCode() {
        val code = inviteCode.value?.trim() ?: return
        viewModelScope.launch {
            model.setLoadingState()
            when (val result = withContext(ioDispatcher) { consumerInteractor.referLead(code) }) {
                is Result.Success -> model.setSuccessState(result.value)
                is Result.Failure -> model.setFailureState(result.throwable)
            }
        }
    }

    fun onLoginWithoutRegistration() {
        viewModelScope.launch(ioDispatcher) { authInteractor.signOut(false) }
    }
}
