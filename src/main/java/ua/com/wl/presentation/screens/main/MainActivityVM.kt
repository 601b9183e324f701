/*
 * Runs the main screen's startup checks: on creation it requests the referral code, checks that
 * the profile's city has shops, then checks the current chain and shop, and meanwhile watches the
 * current shop chain to keep the cart's selected shop in step. loadingState turns true only once a
 * shop search for the city returns items, and together with readyState it decides whether a chain
 * without a shop raises RequireShop. RequireCity and RequireShop go through liveBus only when set
 * from the main looper.
 */
package ua.com.wl.presentation.screens.main

import android.app.Application
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.livebus.LiveEvent
import ua.com.wl.archetype.mvvm.view.activity.StatelessActivityViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.ioDispatcher

class MainActivityVM @Inject constructor(
    application: Application,
    private val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor
) : StatelessActivityViewModel<MainEvent>(application), DefaultLifecycleObserver {
    /**
     * Becomes true only after checkCurrentCity finds shops in the profile city; until then a chain
     * without a shop raises no RequireShop.
     */
    val loadingState = MutableStateFlow(false)
    /**
     * Never changed here, so the combined gate in onCreate follows loadingState alone.
     */
    private val readyState = MutableStateFlow(true)

    /**
     * Whether the user entered without registering (a guest), as the activity's intent tells.
     */
    val cartInteractorFlow = MutableStateFlow(false)

    /**
     * Read once at construction; every chain lookup below passes or checks this same value.
     */
    private val hasShopChains = shopsInteractor.hasChains()
    val shopSelectionEnabled = MutableStateFlow(false)
    val cartChainLiveData =
        cartInteractor.cartEvents().asLiveData(viewModelCoroutineContext())
    val profileLiveData =
        consumerInteractor.observeConsumerStatus().asLiveData(viewModelCoroutineContext())
    val consumerLiveData =
        consumerInteractor.observeProfile().asLiveData(viewModelCoroutineContext())

    private suspend fun fetchNativeCity(): City? = shopsInteractor.getNativeCity().getOrNull()
    private suspend fun fetchProfile(): Profile? = consumerInteractor.getProfile().getOrNull()
    /**
     * Returns null without asking the interactor when chains are not used; otherwise the current
     * chain's id, or null on failure.
     */
    private suspend fun fetchCurrentChainId() = if (!hasShopChains) null
    else shopsInteractor.getCurrentShopChain(hasShopChains, configurator.isPendingShopAllowed()).getOrNull()?.chainId

    /**
     * Refreshes the chains and yields the current shop id, or null if the refresh fails or no shop
     * is set.
     */
    private suspend fun fetchCurrentShopId() =
        shopsInteractor.refreshShopChains(hasShopChains, configurator.isPendingShopAllowed())
            .getOrNull()?.shopId

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch(Dispatchers.IO) { consumerInteractor.getReferralCode() }
        viewModelScope.launch { checkCurrentCity() }
        viewModelScope.launch {
            // collectLatest cancels the inner chain subscription whenever the gate changes, so it
            // restarts with the new value; when false turns true, the current chain is read again
            // and may now raise RequireShop.
            combine(loadingState, readyState) { loaded, ready -> loaded && ready }.collectLatest { allowOpenShopSelector ->
                // subscribe on current chain updates
                shopsInteractor.observeShopChains(hasShopChains, configurator.isPendingShopAllowed())
                    .onEach { chain -> cartInteractor.setSelectedShopId(chain?.shopId) }
                    .collectLatest { chain ->
                        if (allowOpenShopSelector && chain?.shopId == null) {
                            // Reached only with the gate open and no shop id on the current chain;
                            // the shop is cleared before asking for one.
                            shopsInteractor.clearCurrentShop()
                            // events are delivered only when called on the main thread
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                (liveBus.events[MainEvent.RequireShop::class] as LiveEvent<MainEvent.RequireShop>?)
                                    ?.value = MainEvent.RequireShop
                            }
                        }
                    }
            }
        }

        // Runs right after the three launches are scheduled, without waiting for any of them.
        consumerInteractor.bindToScope(viewModelScope)
    }

    private suspend fun checkCurrentCity() {
        val cityId = fetchProfile()?.cityId
        // A missing city, or a failed profile fetch, asks for a city and ends the checks.
        if (cityId == null) {
            // The cast lookup yields null when no RequireCity event is registered, and then
            // nothing is posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                (liveBus.events[MainEvent.RequireCity::class] as LiveEvent<MainEvent.RequireCity>?)
                    ?.value = MainEvent.RequireCity
            }
            return
        }

        withContext(ioDispatcher) {
            val isPendingPurchaseAllowed = configurator.isPendingShopAllowed()
            val chainId = fetchCurrentChainId()

            // Two results are enough to tell whether the city has any shop; a failed search posts
            // nothing and leaves loadingState false.
            shopsInteractor.searchShops(
                cityId,
                chainId,
                isPendingPurchaseAllowed,
                pageSize = 2,
                query = null,
                ordering = null,
            )
        }
            .onSuccess {
                viewModelScope.launch {
                    // A null result counts as empty, so the current shop is cleared and a city is
                    // requested again.
                    if (it?.items.isNullOrEmpty()) {
                        shopsInteractor.clearCurrentShop()
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            (liveBus.events[MainEvent.RequireCity::class] as LiveEvent<MainEvent.RequireCity>?)
                                ?.value = MainEvent.RequireCity
                        }
                    } else {
                        loadingState.value = true
                        checkCurrentChain()
                    }
                }
            }
    }

    private suspend fun checkCurrentChain() {
        val cityId = fetchNativeCity()?.id
        val chainId = fetchCurrentChainId()
        // Without chains or a native city, chain validation is skipped and only the current shop
        // is checked.
        if (!hasShopChains || cityId == null) {
            checkCurrentShop()
            return
        }

        withContext(ioDispatcher) {
            shopsInteractor.loadChains(cityId)
        }
            .onSuccess {
                // Example: current chain 5, loaded chains 3 and 7 gives getChainById(5) and no
                // shop check; chain 5 present, or no current chain, gives checkCurrentShop. A
                // failed load does neither.
                if (it?.items?.any { chain -> chain.chainId == chainId } != true && chainId != null) viewModelScope.launch { shopsInteractor.getChainById(chainId) }
                else viewModelScope.launch { checkCurrentShop() }
            }
    }

    private suspend fun checkCurrentShop() {
        // No current shop means nothing to load or follow.
        val shopId = fetchCurrentShopId() ?: return
        withContext(ioDispatcher) { shopsInteractor.loadShop(shopId, null) }
            .onSuccess {
                // Following happens only after the shop loads successfully.
                viewModelScope.launch { shopsInteractor.followShop(shopId) }
            }
    }

    /**
     * The shop is loaded before its chains, and the results of both calls are discarded.
     */
    suspend fun selectShop(shopId: Int) {
        shopsInteractor.loadShop(shopId, null)
        shopsInteractor.loadShopChains(shopId, hasShopChains, configurator.isPendingShopAllowed())
    }
}
