/*
 * Loads one social project into a state flow of UiState that the detail screen collects: loading
 * first, then success with the response, which may be null, or failure with the error. The first
 * load starts when the view model is created, and load can be called again.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.app.Application
import android.os.Bundle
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
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The social project of the bundle's charity_id, loaded from the server (again after a donation).
 */
class SocialProjectDetailFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    authInteractor: AuthInteractor,
    private val socialProjectInteractor: SocialProjectInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Read from the bundle once; getInt gives 0 when charity_id is missing. The screen passes this
     * id on to the donation screen.
     */
    val charityId = bundle.getInt("charity_id")

    val project = MutableStateFlow<UiState<SocialProjectResponse?>>(UiState.NONE)

    init {
        load()
    }

    /**
     * Each call launches its own coroutine, so two loads in flight both write to project, and the
     * one that ends last decides the state.
     */
    fun load() {
        viewModelScope.launch {
            project.setLoadingState()
            when (val result = withContext(ioDispatcher) { socialProjectInteractor.loadSocialProject(charityId) }) {
                is Result.Success -> project.setSuccessState(result.value)
                is Result.Failure -> project.setFailureState(result.throwable)
            }
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SocialProjectDetailFragmentVM>
}
