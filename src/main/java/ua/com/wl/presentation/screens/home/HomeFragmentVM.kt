package ua.com.wl.presentation.screens.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import androidx.paging.PagingData
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor

/**
 * The home screen's state: the stored profile (balance, loyalty card code), the current rank and
 * the current shop with its chain. Each resume loads the profile, the card's QR code, the rank and
 * the business settings again; the screen follows what they store.
 */
class HomeFragmentVM @Inject constructor(
    application: Application,
    internal val consumerInteractor: ConsumerInteractor,
    internal val shopInteractor: ShopsInteractor,
    internal val authInteractor: AuthInteractor,
    internal val offersInteractor: OffersInteractor,
    internal val ordersInteractor: OrdersInteractor,
    internal val cartInteractor: CartInteractor,
    internal val analytics: Analytics,
    val configurator: Configurator,
) : StatelessFragmentViewModel(application) {

    /**
     * Whether the app was entered without signing up (the launching intent's extra); null before
     * the screen reads it.
     */
    val loginWithoutRegistration = MutableLiveData<Boolean?>()

    /**
     * The last pre-order the consumer should hear of (created, or waiting for payment); null when
     * there is none or it was shown already.
     */
    val lastPreOrder = MutableLiveData<LastPreOrder?>()

    val profile: LiveData<Profile?> = consumerInteractor.observeProfile().asLiveData()

    val rank: LiveData<Rank?> = consumerInteractor.observeRank().asLiveData()

    private val shopChain: Flow<ShopChain?> = shopInteractor.observeShopChains(
        hasChains = shopInteractor.hasChains(),
        isPendingShopAllowed = configurator.isPendingShopAllowed()
    )

    /**
     * The current shop; null while no shop is chosen.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val shop: LiveData<Shop?> = shopChain
        .flatMapLatest { chain -> flow { emitShopsOfChain(this@HomeFragmentVM, chain) } }
        .asLiveData()

    /**
     * The chain of the current shop; null without one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val chain: LiveData<Chain?> = shopChain
        .flatMapLatest { chain -> flow { emitChainsOfChain(this@HomeFragmentVM, chain) } }
        .asLiveData()

    /**
     * The current shop's novelty offers; none without a shop.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val offers: Flow<PagingData<Offer>> = shopChain
        .flatMapLatest { chain -> flow { emitOffersOfChain(this@HomeFragmentVM, chain) } }

    private val _isRefreshing = MutableStateFlow(false)

    /**
     * True while a refresh started by [refresh] runs.
     */
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    private var refreshJob: Job? = null

    override fun resume() {
        refresh()
    }

    /**
     * Loads the profile, the card's QR code, the rank and the business settings again. A refresh
     * that is still running is not started twice. Failures leave the stored values as they are.
     */
    fun refresh() {
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            _isRefreshing.value = true
            try {
                loadProfile()
                loadQrCode()
                loadCurrentRank()
                loadBusinessInfo()
                if (loginWithoutRegistration.value != true) checkIfPreOrderIsPaid()
            } finally {
                _isRefreshing.value = false
            }
        }
    }

    /**
     * The guest's way to sign in: auto-login goes off, then [leave] leads to authentication.
     */
    fun logIn(leave: () -> Unit) {
        viewModelScope.launch {
            signOut()
            leave()
        }
    }

    /**
     * One more step of [offer] into the current shop's cart ([up]), or one out of it.
     */
    fun changePreOrderCounter(offer: Offer, up: Boolean) {
        viewModelScope.launch {
            val shopId = shop.value?.id
            if (up) incOfferPreOrderCounter(shopId, offer) else decOfferPreOrderCounter(shopId, offer)
        }
    }

    /**
     * The pre-order was told of: it is not announced again.
     */
    fun updateLastPreOrder(order: LastPreOrder) {
        if (lastPreOrder.value == order) lastPreOrder.value = null
        viewModelScope.launch { ordersInteractor.saveLastPreOrder(order.copy(isSent = true)) }
    }
}
