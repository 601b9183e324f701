/*
 * Backs a promotion screen: it reads a promotion id, a shop id and an optional rubric id from the
 * argument bundle, loads the promotion's details and pages that shop's offers filtered by the
 * promotion. Loading is driven by uiEvents: the uiState liveData collects them and runs
 * loadPromotion for each LOAD or REFRESH, reporting progress through uiState and the result
 * through promotionLiveData. Offers resolve their shop from the bundle or, failing that, from the
 * observed shop chain. Cart and sign-out calls are fire-and-forget coroutines in viewModelScope.
 */
package ua.com.wl.presentation.screens.promotion

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.emitEmpty
import ua.com.wl.core.extensions.emitFailure
import ua.com.wl.core.extensions.emitIdle
import ua.com.wl.core.extensions.emitLoading
import ua.com.wl.core.extensions.emitNullSuccess
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.core.extensions.setNoEvent
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.defaultPagingConfig

/**
 * The bundle is the assisted argument supplied when the view model is created through Factory, and
 * Dagger injects the other dependencies.
 */
class PromotionFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val authInteractor: AuthInteractor,
    private val cartInteractor: CartInteractor,
    private val configurator: Configurator,
    private val shopsInteractor: ShopsInteractor,
    private val offersInteractor: OffersInteractor,
    private val promotionsInteractor: PromotionsInteractor,
    businessDataStore: BusinessDataStore,
    private val analytics: Analytics
) : StatelessFragmentViewModel(application) {

    /**
     * Dagger generates this factory, which takes the bundle at creation time.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<PromotionFragmentVM>

    val businessData = businessDataStore.businessDataFlow()
        .asLiveData(viewModelCoroutineContext())

    val hasMultipleShops = shopsInteractor.hasChains()

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent promotion_id yields 0.
     */
    private val promotionId = bundle!!.getInt("promotion_id")

    /**
     * A missing shop_id yields 0, which the offers flow treats as no shop passed.
     */
    private val shopId = bundle.getInt("shop_id")

    /**
     * Unlike the ids above, an absent rubric_id gives null rather than 0, so the offers query can
     * tell no rubric apart from rubric 0.
     */
    private val rubricId = bundle.run {
        if (containsKey("rubric_id")) getInt("rubric_id") else null
    }

    val pagingState = MutableStateFlow(PagingUiState.NONE)

    /**
     * Starts as LOAD so the first observer of uiState triggers a load at once.
     */
    private val uiEvents: MutableStateFlow<UiEvent> = MutableStateFlow(UiEvent.LOAD)

    val uiState: LiveData<UiState<Unit>> =
        liveData(viewModelCoroutineContext(), 5000L) {
            // collectLatest cancels a load still in flight when a newer event arrives, so only the
            // latest LOAD or REFRESH finishes.
            uiEvents.collectLatest { event ->
                when (event) {
                    is UiEvent.LOAD -> loadPromotion()
                    is UiEvent.REFRESH -> loadPromotion(true)
                }
            }
        }

    val promotionLiveData = MutableLiveData<PromotionResponse?>()

    // Without a shop passed in, offers are taken from the nearest shop chain.
    val offers: Flow<PagingData<Offer>> = shopsInteractor.observeShopChains(hasMultipleShops, configurator.isPendingShopAllowed())
        .flatMapLatest { shopChain: ShopChain? ->
            val shopId = if (shopId == 0) shopChain?.shopId else shopId
            // For example, a bundle shop id of 0 with a chain whose shopId is 12 pages shop 12's
            // offers, while a null chain gives an empty paging flow.
            if (shopId == null) return@flatMapLatest emptyPagingFlow()
            // flatMapLatest drops the previous pager whenever the chain changes, and cachedIn
            // keeps the loaded pages in viewModelScope for later collectors.
            offersInteractor.pagedOffersFiltered(
                source = OffersSource.SHOP,
                sourceId = shopId,
                promotionId = promotionId,
                rubricId = rubricId,
                initialPage = 1,
                config = defaultPagingConfig()
            )
        }.cachedIn(viewModelScope)

    private suspend fun LiveDataScope<UiState<Unit>>.loadPromotion(
        update: Boolean = false
    ) {
        // Refresh passes isMandatory false, while the initial load passes true.
        emitLoading(isMandatory = !update)
        val apiResult = withContext(ioDispatcher) { promotionsInteractor.getPromotion(promotionId) }
        apiResult.onStatusSuspend {
            emitIdle()
        }.onSuccessSuspend { promotionData ->
            promotionData
                ?.run {
                    // Analytics fires only for a non-null promotion, yet a null result still
                    // clears promotionLiveData and emits Success.
                    analytics.viewPromotion(
                        id = this.id,
                        name = this.name
                    )
                }
            promotionLiveData.setLiveValue(promotionData)
            emit(UiState.Success(Unit))
        }.onFailureSuspend { error ->
            emitFailure(error)
        }.onStatusSuspend {
            // This trailing status block runs after the success or failure branch, resetting the
            // event and then emitting empty.
            uiEvents.setNoEvent()
            emitEmpty()
        }
    }

    /**
     * Returns null if the current shop chain or loadShop fails; loadShop's value is only checked
     * for failure, and the Shop returned is the first value from observeShop for the same id.
     */
    suspend fun fetchShop(): Shop? {
        val shopChain = shopsInteractor.getCurrentShopChain(
            hasChains = hasMultipleShops,
            isPendingShopAllowed = configurator.isPendingShopAllowed()
        ).getOrNull() ?: return null

        shopsInteractor.loadShop(shopChain.shopId).getOrNull() ?: return null
        return shopsInteractor.observeShop(shopChain.shopId).first()
    }

    /**
     * Cart calls use the shop id from the bundle and launch without reporting their result.
     */
    fun incOfferPreOrderCounter(offerId: Int, offerWeight: Float?) {
        viewModelScope.launch {
            cartInteractor.updateCartItem(
                shopId = shopId,
                offerId = offerId,
                quantity = offerWeight
            )
        }
    }

    fun decOfferPreOrderCounter(offerId: Int, offerWeight: Float?) {
        viewModelScope.launch {
            cartInteractor.takeFromCart(
                shopId = shopId,
                offerId = offerId,
                quantity = offerWeight
            )
        }
    }

    /**
     * Only turns off auto-login, on the IO dispatcher.
     */
    fun signOut() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                authInteractor.setAutoLogin(false)
            }
        }
    }
}
