/*
 * Holds the state of the donation sheet: the consumer's profile, the chosen amount, error flags
 * and the state of the donation call. selectAmount runs the donation and the profile reload off
 * the main thread, then reports through uiState, which goes from NONE to loading and then to
 * success or failure.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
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
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The donation to the social project of the bundle's charity_id: the amount of bonuses, preset or
 * typed, against the consumer's balance; [uiState] succeeds with the amount given.
 */
class ToParticipateInSocialProjectFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    private val socialProjectInteractor: SocialProjectInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Bundle.getInt gives 0 when the key is missing, so a bundle without charity_id donates to id
     * 0.
     */
    private val charityId = bundle.getInt("charity_id")

    /**
     * asLiveData collects observeProfile only while the LiveData has active observers.
     */
    val profile: LiveData<Profile?> = consumerInteractor.observeProfile().asLiveData()

    /** The amount of bonuses to give; 0 while none is chosen. */
    val socialProjectAmount = MutableStateFlow(0L)

    val isOpenAddAmount = MutableLiveData(false)

    val insufficientFunds = MutableLiveData(false)

    val isAmountError = MutableLiveData(false)

    val uiState = MutableStateFlow<UiState<Long>>(UiState.NONE)

    /** Gives [amount] bonuses to the project; the balance is loaded again after it. */
    fun selectAmount(amount: Long) {
        viewModelScope.launch {
            uiState.setLoadingState()
            // The donation and the profile reload both run on ioDispatcher, and the reload runs
            // only when the donation succeeds. The amount goes as a string, so 250 is sent as
            // "250", and a success then sets uiState to Success(250).
            val result = withContext(ioDispatcher) {
                socialProjectInteractor.donate(charityId, DonateRequest(amount.toString()))
                    .onSuccessSuspend { consumerInteractor.loadProfile() }
            }
            when (result) {
                is Result.Success -> uiState.setSuccessState(amount)
                is Result.Failure -> {
                    // A failure raises the amount error flag before the failure state is published
                    // with the call's throwable.
                    isAmountError.value = true
                    uiState.setFailureState(result.throwable)
                }
            }
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ToParticipateInSocialProjectFragmentVM>
}
