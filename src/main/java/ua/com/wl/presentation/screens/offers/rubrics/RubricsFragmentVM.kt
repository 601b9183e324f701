package ua.com.wl.presentation.screens.offers.rubrics

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.setNoEvent
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.utils.NetworkStatusTracker
import kotlinx.coroutines.flow.emptyFlow
import ua.com.wl.utils.ioDispatcher

/**
 * View model that also acts as a lifecycle observer: rubric loading only starts once the owning
 * fragment registers it and onCreate runs, since that is what first posts LOAD.
 */
class RubricsFragmentVM @Inject constructor(
    application: Application,
    val configurator: Configurator,
    cartInteractor: CartInteractor,
    val shopsInteractor: ShopsInteractor,
    val offersInteractor: OffersInteractor,
    val consumerInteractor: ConsumerInteractor,
    businessDataStore: BusinessDataStore,
    val authInteractor: AuthInteractor,
    networkStatusTracker: NetworkStatusTracker
) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

    val loading = MutableLiveData(false)
    private val selectedChain = MutableStateFlow<ShopChain?>(null)
    val initialLoading = MutableLiveData(true)
    val refreshing = MutableLiveData(true)

    val businessInfo = businessDataStore.businessInfoFlow().asLiveData(viewModelCoroutineContext())
    val isDefaultBusiness = shopsInteractor.hasChains()

    /**
     * Drives pagingUiState: NONE is ignored and LOAD starts a rubric load for the current shop
     * chain.
     */
    val uiEvents = MutableStateFlow<UiEvent>(UiEvent.NONE)

    val isNetworkAvailable = networkStatusTracker.networkStatus

    /**
     * The liveData builder keeps this block running for 5000 ms after the last observer goes
     * inactive, so a brief stop such as a configuration change does not restart loading.
     */
    val pagingUiState = liveData(viewModelCoroutineContext(), 5000) {
        // collectLatest cancels any load still running for the previous event as soon as a new
        // event arrives.
        uiEvents.collectLatest { uiEvent ->

            if (uiEvent == UiEvent.NONE) {
                // The event starts as NONE, so nothing loads until onCreate() posts LOAD.
                return@collectLatest
            }

            // Each new chain emission cancels the load for the previous chain and starts over with
            // the new one.
            shopsInteractor.observeShopChains(isDefaultBusiness, configurator.isPendingShopAllowed()).collectLatest { chain ->
                val shopId = chain?.shopId

                // With no shop selected there is nothing to request, so the screen is shown as
                // loaded and empty instead of waiting.
                if (shopId == null) {
                    emit(PagingUiState.Loaded(true, true))
                    return@collectLatest
                }

                emit(PagingUiState.Loading(true))

                withContext(ioDispatcher) {
                    // Fetches page 1 with a page size of 128, localised by the device language
                    // code, for example "en".
                    offersInteractor.loadRubrics(shopId, Locale.getDefault().language, 1, 128)
                }
                    .onSuccessSuspend {
                        val filteredRubrics = it?.items
                        // The list is published before the Loaded state, so observers reacting to
                        // the state already find the rubrics in place.
                        rubrics.emit(filteredRubrics)

                        // A null items field and an empty list both count as an empty result.
                        emit(PagingUiState.Loaded(filteredRubrics.isNullOrEmpty(), true))
                    }
                    .onFailureSuspend {
                        emit(PagingUiState.Failure(it))
                    }
                    .onStatusSuspend {
                        // Once the request settles, the event is passed to setNoEvent; a StateFlow
                        // ignores a value equal to its current one, so a later LOAD only restarts
                        // loading if the value changed in between.
                        uiEvents.setNoEvent()
                    }
            }
        }
    }
    val cartState = cartInteractor.cartEvents().asLiveData(viewModelCoroutineContext())
    /**
     * Follows the shop of the current chain; a null chain maps to an empty flow, so the LiveData
     * keeps its last shop rather than clearing it.
     */
    val shops = shopsInteractor.observeShopChains(isDefaultBusiness, configurator.isPendingShopAllowed())
        .flatMapLatest { chain ->
            if (chain == null) {
                emptyFlow()
            } else {
                shopsInteractor.observeShop(chain.shopId)
            }
        }
        .asLiveData(viewModelCoroutineContext())
    /**
     * Same switching pattern as shops, keyed by chainId; a missing id leaves the last value in
     * place.
     */
    val chains = shopsInteractor
        .observeAllShopChains()
        .flatMapLatest { chain ->
            val chainId = chain?.chainId

            if (chainId == null) {
                emptyFlow()
            } else {
                shopsInteractor.observeChain(chainId)
            }
        }
        .asLiveData(viewModelCoroutineContext())
    val selectedIndex = MutableStateFlow(0)
    /**
     * Stays null until the first successful load.
     */
    val rubrics = MutableStateFlow<List<OffersRubricResponse>?>(null)

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch(ioDispatcher) {
            // Every chain emission posts LOAD, which pagingUiState turns into a fresh request.
            shopsInteractor.observeShopChains(isDefaultBusiness, configurator.isPendingShopAllowed()).collectLatest {
                uiEvents.value = UiEvent.LOAD
            }
        }
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // The returned consumer is not kept by this view model.
                consumerInteractor.getCurrentConsumer()
            }
        }
    }

    /**
     * Only turns off auto-login on the IO dispatcher; no other state here is reset.
     */
    fun signOut() {

            viewModelScope.launch {
                withContext(ioDispatcher) {
                    authInteractor.setAutoLogin(false)
                }
            }

    }
}
