/*
 * Shows one shop's details, its happy hours and two kinds of rewards on a fragment, using the shop
 * id passed in the creation bundle. Each section has a state flow that drives its loader, a
 * lifecycle-bound liveData builder that runs the loader, and a LiveData that carries the loaded
 * list. All four load methods work the same way. Each emits a loading state, runs the request on
 * the IO dispatcher, and then passes the result through chained callbacks on the caller's context.
 */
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
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.emitLoading
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.shop.ShopHappyHoursResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents
import ua.com.wl.utils.ioDispatcher

/**
 * Dagger builds this view model through Factory, which supplies the Bundle at creation time while
 * the other constructor values come from the graph.
 */
class ShopFragmentVM @AssistedInject constructor(
    application: Application,
    @Assisted assistedArgs: Bundle,
    val configurator: Configurator,
    internal val shopsInteractor: ShopsInteractor
) :
    StatelessFragmentViewModel(application) {

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ShopFragmentVM>

    val shopRewardsEvents = MutableStateFlow<ShopRewardsUiEvents>(ShopRewardsUiEvents.None)

    /**
     * Bundle.getInt returns 0 when "shop_id" is absent, so every observe and load call would then
     * use id 0.
     */
    val shopId = assistedArgs.getInt("shop_id")
    private val lastReceipt = MutableStateFlow<Receipt?>(null)
    /**
     * asLiveData collects the interactor's shop flow only while this LiveData has active
     * observers.
     */
    val shopLiveData = shopsInteractor
        .observeShop(shopId)
        .asLiveData(viewModelCoroutineContext())

    val geoPositionState = MutableStateFlow<UiEvent>(ShopUiEvent.GeoPosition)

    val shopEvents = MutableLiveData<UiEvent>()
    internal val happyHoursState = MutableStateFlow<UiEvent>(UiEvent.LOAD)
    val happyHoursEvents = MutableLiveData<List<ShopHappyHoursResponse>>()
    internal val rewardsReceiptState = MutableStateFlow<UiEvent>(UiEvent.LOAD)
    val rewardsReceiptEvents = MutableLiveData<List<ShopRewardReceiptResponse>>()
    internal val rewardRegularState = MutableStateFlow<UiEvent>(UiEvent.LOAD)
    val rewardRegularEvents = MutableLiveData<List<ShopRewardRegularResponse>>()

    // Each state flow re-triggers its loader whenever a LOAD or REFRESH is posted to it
    val uiStateShop = liveData<ShopState>(viewModelCoroutineContext(), 5000L) { uiStateShop(this) }

    /**
     * For each of these builders, the 5000L timeout keeps the block running for five seconds after
     * its last observer leaves, so a quick configuration change does not restart the load; after
     * that the block is cancelled and starts again on the next observation.
     */
    val uiStateShopHappyHours = liveData<State>(viewModelCoroutineContext(), 5000L) { uiStateShopHappyHours(this) }

    val uiStateShopRewardsReceipt = liveData<State>(viewModelCoroutineContext(), 5000L) { collectRewardsReceipt(this@ShopFragmentVM) }

    val uiStateShopRewardRegular = liveData<ShopState>(viewModelCoroutineContext(), 5000L) { collectRewardRegular(this@ShopFragmentVM) }

    internal suspend fun loadShop(
        isReloading: Boolean,
        regionCode: String,
        scope: LiveDataScope<ShopState>
    ) {
        // Loading is emitted before the request starts so observers switch state at once, and
        // isReloading is handed to emitLoading to tell a first load from a reload.
        scope.emitLoading(isReloading)

        // withContext hands the result back to the liveData coroutine's context, so the chained
        // callbacks emit there rather than on the IO dispatcher; onStatusSuspend appears both
        // before and after the success and failure handlers.
        withContext(ioDispatcher) { shopsInteractor.loadShop(shopId, regionCode) }
            .onStatusSuspend { scope.onShopStatus() }
            .onSuccessSuspend { scope.onShopSuccess() }
            .onFailureSuspend { scope.onShopFailure(it) }
            .onStatusSuspend { scope.onShopFinal() }
    }

    internal suspend fun loadShopHappyHours(isReloading: Boolean, scope: LiveDataScope<State>) {
        scope.emitLoading(isReloading)

        withContext(ioDispatcher) { shopsInteractor.loadShopHappyHours(shopId) }
            .onStatusSuspend { scope.onHappyHoursStatus() }
            .onSuccessSuspend { onHappyHoursSuccess(it, scope) }
            .onFailureSuspend { scope.onHappyHoursFailure(it) }
            .onStatusSuspend { onHappyHoursLoading(scope, it) }
    }

    internal suspend fun loadShopRewardsReceipt(isReloading: Boolean, scope: LiveDataScope<State>) {
        scope.emitLoading(isReloading)

        // Unlike the shop and happy-hours loaders, both reward loaders go through
        // fetchRewardsReceipt and fetchRewardsRegular instead of calling the interactor here.
        withContext(ioDispatcher) { fetchRewardsReceipt() }
            .onStatusSuspend { onRewardsReceiptIdle(scope) }
            .onSuccessSuspend { onRewardsReceiptSuccess(it, scope) }
            .onFailureSuspend { onRewardsReceiptFailure(it, scope) }
            .onStatusSuspend { onRewardsReceiptLoading(scope, it) }
    }

    internal suspend fun loadShopRewardsRegular(
        isReloading: Boolean,
        scope: LiveDataScope<ShopState>
    ) {
        scope.emitLoading(isReloading)

        withContext(ioDispatcher) { fetchRewardsRegular() }
            .onStatusSuspend { onRewardsRegularIdle(scope) }
            .onSuccessSuspend { onRewardsRegularLoaded(it, scope) }
            .onFailureSuspend { onRewardsRegularError(it, scope) }
            .onStatusSuspend { onRewardsRegularEmpty(scope) }
    }

    /**
     * A StateFlow ignores a value equal to its current one, so this reaches collectors only when
     * happyHoursState is not already LOAD.
     */
    fun reloadHappyHours() {
        happyHoursState.value = UiEvent.LOAD
    }
}
