package ua.com.wl.presentation.screens.shop

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.emitLoading
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents
import ua.com.wl.utils.ioDispatcher

/**
 * Each screen section pairs a state flow with its own liveData builder, so sections load and
 * reload independently.
 */
class ShopFragmentVM @AssistedInject constructor(
    application: Application,
    @Assisted assistedArgs: Bundle,
    val configurator: Configurator,
    private val shopsInteractor: ShopsInteractor
) :
    StatelessFragmentViewModel(application) {

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ShopFragmentVM>

    val shopRewardsEvents = MutableStateFlow<ShopRewardsUiEvents>(ShopRewardsUiEvents.None)

    /**
     * Bundle.getInt returns 0 when "shop_id" is absent, and every load below then uses 0.
     */
    val shopId = assistedArgs.getInt("shop_id")
    private val lastReceipt = MutableStateFlow<Receipt?>(null)
    val shopLiveData = shopsInteractor
        .observeShop(shopId)
        .asLiveData(viewModelCoroutineContext())

    val geoPositionState = MutableStateFlow<UiEvent>(ShopUiEvent.GeoPosition)

    val shopEvents = MutableLiveData<UiEvent>()
    private val happyHoursState = MutableStateFlow<UiEvent>(UiEvent.LOAD)
    val happyHoursEvents = MutableLiveData<UiEvent>()
    private val rewardsReceiptState = MutableStateFlow<UiEvent>(UiEvent.LOAD)
    val rewardsReceiptEvents = MutableLiveData<UiEvent>()
    private val rewardRegularState = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    // Each state flow re-triggers its loader whenever a new event is posted to it
    val uiStateShop = liveData<ShopState>(viewModelCoroutineContext(), 5000L) {
        // collectLatest cancels a load still in progress when a new event arrives, so only the
        // newest request emits its results.
        geoPositionState.collectLatest {
            // The region code is read on each event rather than once, so a changed region applies
            // from the next geo-position event.
            loadShop(it?.isReloading() == true, configurator.region.code, this)
        }
    }

    val uiStateShopHappyHours = liveData<State>(viewModelCoroutineContext(), 5000L) {
        happyHoursState.collectLatest {
            loadShopHappyHours(it?.isReloading() == true, this)
        }
    }

    val uiStateShopRewardsReceipt = liveData<State>(viewModelCoroutineContext(), 5000L) {
        rewardsReceiptState.collectLatest {
            loadShopRewardsReceipt(it?.isReloading() == true, this)
        }
    }

    val uiStateShopRewardRegular = liveData<ShopState>(viewModelCoroutineContext(), 5000L) {
        rewardRegularState.collectLatest {
            loadShopRewardsRegular(it?.isReloading() == true, this)
        }
    }

    private suspend fun loadShop(
        isReloading: Boolean,
        regionCode: String,
        scope: LiveDataScope<ShopState>
    ) {
        // Loading is emitted before switching to the IO dispatcher, so observers see it before any
        // result.
        scope.emitLoading(isReloading)

        // Only the interactor call runs on ioDispatcher; the handlers chained after it emit back
        // on the liveData context.
        withContext(ioDispatcher) { shopsInteractor.loadShop(shopId, regionCode) }
            .onStatusSuspend { scope.onShopStatus() }
            .onSuccessSuspend { scope.onShopSuccess() }
            .onFailureSuspend { scope.onShopFailure(it) }
            .onStatusSuspend { scope.onShopFinal() }
    }

    private suspend fun loadShopHappyHours(isReloading: Boolean, scope: LiveDataScope<State>) {
        scope.emitLoading(isReloading)

        withContext(ioDispatcher) { shopsInteractor.loadShopHappyHours(shopId) }
            .onStatusSuspend { scope.onHappyHoursStatus() }
            .onSuccessSuspend { scope.onHappyHoursSuccess(it) }
            .onFailureSuspend { scope.onHappyHoursFailure(it) }
            .onStatusSuspend { scope.onHappyHoursFinal() }
    }

    private suspend fun loadShopRewardsReceipt(isReloading: Boolean, scope: LiveDataScope<State>) {
        scope.emitLoading(isReloading)

        withContext(ioDispatcher) { shopsInteractor.loadShopRewardsReceipt(shopId) }
            .onStatusSuspend { scope.onRewardsReceiptStatus() }
            .onSuccessSuspend { scope.onRewardsReceiptSuccess(it) }
            .onFailureSuspend { scope.onRewardsReceiptFailure(it) }
            .onStatusSuspend { scope.onRewardsReceiptFinal() }
    }

    private suspend fun loadShopRewardsRegular(
        isReloading: Boolean,
        scope: LiveDataScope<ShopState>
    ) {
        scope.emitLoading(isReloading)

        withContext(ioDispatcher) { shopsInteractor.loadShopRewardsRegular(shopId) }
            .onStatusSuspend { scope.onRewardRegularStatus() }
            .onSuccessSuspend { scope.onRewardRegularSuccess(it) }
            .onFailureSuspend { scope.onRewardRegularFailure(it) }
            .onStatusSuspend { scope.onRewardRegularFinal() }
    }

    fun reloadHappyHours() {
        happyHoursState.value = UiEvent.LOAD
    }
}
