package ua.com.wl.presentation.screens.card

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The consumer's loyalty card: the code from the server's QR-code endpoint, fetched anew each time
 * the card is shown, in the format that DLP_BARCODE_FORMAT names, and the stored profile for the
 * balance. A guest has no card, and nothing is fetched.
 */
class CardFragmentVM @Inject constructor(
    application: Application,
    private val consumerInteractor: ConsumerInteractor,
    configurator: Configurator,
) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

    val barcodeFormat: Configurator.BarcodeFormat = configurator.parseBarcodeFormat(null)

    /** Whether the user entered without registering; the screen sets it from its activity. */
    val isGuest = MutableStateFlow(false)

    val profile: StateFlow<Profile?> =
        consumerInteractor.observeProfile().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val code = MutableStateFlow<UiState<String>>(UiState.NONE)

    override fun onStart(owner: LifecycleOwner) {
        loadCode()
    }

    fun loadCode() {
        if (isGuest.value || code.value is UiState.Loading) return
        viewModelScope.launch {
            code.setLoadingState()
            when (val result = withContext(ioDispatcher) { consumerInteractor.loadQrCode() }) {
                is Result.Success -> result.value?.takeIf { it.isNotBlank() }
                    ?.let { code.setSuccessState(it) } ?: code.setFailureState(null)
                is Result.Failure -> code.setFailureState(result.throwable)
            }
        }
    }
}
