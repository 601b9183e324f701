/*
 * Loads one coupon by the id in its bundle as soon as the view model is created and exposes it as
 * a StateFlow of UiState. saveToWallet requests a wallet link for a given coupon and reports
 * progress, then the url or the error, through a separate LiveData of side effects. In each of
 * those, the main state is IDLE.
 */
package ua.com.wl.presentation.screens.coupon

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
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
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The coupon of the bundle's coupon_id, and saving it to the wallet.
 */
class CouponFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val couponsInteractor: CouponsInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Bundle.getInt returns 0 when "coupon_id" is absent, and that 0 is then requested.
     */
    private val couponId = bundle.getInt("coupon_id")

    /**
     * Starts at NONE and moves to Loading, then Success or Failure, in init.
     */
    val coupon = MutableStateFlow<UiState<CouponResponse?>>(UiState.NONE)

    val uiState = MutableLiveData<UiState.SideEffectState<Nothing>>()

    /**
     * Runs once per view model, so a configuration change does not load the coupon again.
     */
    init {
        viewModelScope.launch {
            coupon.setLoadingState()
            // The request runs on ioDispatcher, and the state is set back on the main scope.
            when (val result = withContext(ioDispatcher) { couponsInteractor.loadCoupon(couponId) }) {
                is Result.Success -> coupon.setSuccessState(result.value)
                is Result.Failure -> coupon.setFailureState(result.throwable)
            }
        }
    }

    /**
     * The processing effect is set before the coroutine starts, so observers see it at once; each
     * call starts its own request.
     */
    fun saveToWallet(coupon: CouponResponse) {
        uiState.value = UiState.SideEffectState(UiState.IDLE, CouponUiState.GPayWalletProcessing)
        viewModelScope.launch {
            // The request uses both the coupon's id and its barcode.
            val result = withContext(ioDispatcher) { couponsInteractor.getCouponWallet(coupon.id, coupon.barcode) }
            // A success whose value is null gives an effect with neither a url nor an error.
            uiState.value = UiState.SideEffectState(UiState.IDLE, when (result) {
                is Result.Success -> CouponUiState.GPayWallerProcessed(result.value?.url, null)
                is Result.Failure -> CouponUiState.GPayWallerProcessed(null, result.throwable)
            })
        }
    }

    /**
     * Lets the DI graph build this view model with the fragment's bundle.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<CouponFragmentVM>
}
