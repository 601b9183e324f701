package ua.com.wl.presentation.screens.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.db.entities.story.Story
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectCount

/**
 * The home screen's state: the stored profile (balance, loyalty card code), the current rank, the
 * current shop with its chain and its sections. Each resume loads the profile, the card's QR code,
 * the rank and the business settings again, and for a consumer the last pre-order's payment and
 * the social projects; the screen follows what they store.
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
    promotionsInteractor: PromotionsInteractor,
    newsFeedInteractor: NewsFeedInteractor,
    couponsInteractor: CouponsInteractor,
    internal val socialProjectInteractor: SocialProjectInteractor,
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

    internal val template get() = configurator.getTemplate()

    internal val settings = HomeSettings(configurator)

    /*
     * The sections of the current shop, each from its own endpoint; none without a shop.
     */
    val offers: Flow<PagingData<Offer>> = section { emitOffersOfChain(this@HomeFragmentVM, it) }

    val promotions: Flow<PagingData<PromotionResponse>> =
        section { emitHorecaPromotionsOfChain(this@HomeFragmentVM, promotionsInteractor, it) }

    val cashBackPromotions: Flow<PagingData<PromotionResponse>> =
        section { emitCashBackPromotionsOfChain(this@HomeFragmentVM, promotionsInteractor, it) }

    val discountPromotions: Flow<PagingData<PromotionResponse>> =
        section { emitDiscountPromotionsOfChain(this@HomeFragmentVM, promotionsInteractor, it) }

    val articles: Flow<PagingData<BaseArticleResponse>> =
        section { emitArticlesOfChain(this@HomeFragmentVM, newsFeedInteractor, it) }

    /**
     * The consumer's coupons: coupons have no paged screen of their own yet, so home lists them.
     */
    val coupons: Flow<PagingData<CouponResponse>> = flow { emitPagedCoupons(this@HomeFragmentVM, couponsInteractor, false) }

    /**
     * The stories shown today, higher priority first.
     */
    val stories: Flow<List<Story>> = consumerInteractor.observeStories()

    val socialProjectCount = MutableStateFlow<SocialProjectCount>(SocialProjectCount.NoProjects)

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> section(emit: suspend FlowCollector<T>.(ShopChain?) -> Unit): Flow<T> =
        shopChain.flatMapLatest { chain -> flow { emit(chain) } }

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
     * Loads the profile, the card's QR code, the rank, the business settings, and for a consumer
     * the last pre-order's payment, the social projects and the recap story again. A refresh that
     * is still running is not started twice. Failures leave the stored values as they are.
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
                if (loginWithoutRegistration.value != true) {
                    checkIfPreOrderIsPaid()
                    loadSocialProjects()
                    consumerInteractor.upsertRecapStory()
                }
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

/**
 * The app's settings that the home sections follow, read from its configuration.
 */
class HomeSettings(private val configurator: Configurator) {

    fun current() = this

    /** Promotions are listed unless the configuration turns them off (DLP_SHOW_PROMOTIONS). */
    fun arePromotionsEnabled() = configurator.getBoolean("DLP_SHOW_PROMOTIONS", true)
}

/**
 * Social projects are listed by the consumer's city: without a profile or a city there are none.
 */
internal fun Profile?.hasSocialProjects() = this?.cityId != null
