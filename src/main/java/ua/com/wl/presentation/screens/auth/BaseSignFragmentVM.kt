/*
 * Drives the step of sign-in that asks for a phone code. It reads the phone number from the
 * fragment arguments, asks the auth interactor for a code on the IO dispatcher, and publishes the
 * outcome through the UI state flow. A successful request starts a countdown. The countdown blocks
 * new requests and sends the remaining seconds to the view until it finishes. When the view model
 * is cleared, the countdown is cancelled.
 */
package ua.com.wl.presentation.screens.auth

import android.app.Application
import android.os.Bundle
import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.core.extensions.resetState
import ua.com.wl.core.extensions.lifecycle.getLiveValue
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

open class BaseSignFragmentVM(
    bundle: Bundle,
    application: Application,
    val configurator: Configurator,
    val authInteractor: AuthInteractor
) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

    val _uiState = MutableStateFlow<UiState<SignUiState>>(UiState.NONE)

    val _canRequestCode = MutableLiveData(true)

    /**
     * Set before the IO call and cleared in finally, so a second call while one is in flight
     * returns early, and a thrown exception cannot leave requests blocked.
     */
    private var isRequestingCode = false

    /**
     * Kept so that onCleared can cancel the countdown; each startSmsTimer call replaces it.
     */
    private var smsTimer: CountDownTimer? = null

    val _phoneNumber = MutableLiveData<String>()
    val _timerText = MutableLiveData<String>()

    val uiState: MutableStateFlow<UiState<SignUiState>> get() = _uiState

    val phoneNumber: MutableLiveData<String> get() = _phoneNumber

    /** Whether a new code may be asked for: false while the resend timer runs. */
    val canRequestCode: LiveData<Boolean> get() = _canRequestCode

    /** The seconds left until a new code may be asked for. */
    val timerText: LiveData<String> get() = _timerText

    init {
        // Reads the "phone_number" argument; if it is absent, the value is null.
        _phoneNumber.setLiveValue(bundle.getString("phone_number"))
    }

    fun requestCode() {
        viewModelScope.launch {
            // A new code may be requested only after the resend timer has finished
            if (_canRequestCode.value != true || isRequestingCode) return@launch
            isRequestingCode = true
            // If the interactor throws, finally still resets the flag and the exception propagates
            // out of the coroutine.
            val result = try { withContext(ioDispatcher) {
                val builder = CodeRequest.Builder().apply {
                    phoneNumber = _phoneNumber.getLiveValue()
                }
                val request = CodeRequest(builder.phoneNumber)
                authInteractor.checkCode(request)
            } } finally {
                isRequestingCode = false
            }
            result.onSuccess {
                startSmsTimer()
                _uiState.setSuccessState(SignUiState.SmsSent)
            }.onFailure { error ->
                _uiState.setFailureState(error)
            }.onStatus {
                _uiState.resetState()
            }
        }
    }

    fun startSmsTimer() {
        smsTimer = object : CountDownTimer(
            TimeUnit.SECONDS.toMillis(configurator.getAuthResendSmsIntervalSeconds()),
            TimeUnit.SECONDS.toMillis(1)
        ) {

            override fun onTick(remainingMills: Long) {
                // Integer division rounds down, so 29999 ms shows "29".
                val remaining = remainingMills / 1000
                _timerText.setLiveValue(remaining.toString())
            }

            override fun onFinish() {
                _canRequestCode.setLiveValue(true)
                // Resets the text to the full interval, for example "60" when the setting is 60
                // seconds.
                _timerText.setLiveValue(configurator.getAuthResendSmsIntervalSeconds().toString())
            }
        }.apply {
            // Blocks requests before the countdown starts, so no new request can slip in before
            // the first tick.
            _canRequestCode.setLiveValue(false)
        }.start()
    }

    override fun onCleared() {
        // Stops ticks that would otherwise keep writing LiveData after the view model is gone.
        smsTimer?.cancel()
        super.onCleared()
    }
}
