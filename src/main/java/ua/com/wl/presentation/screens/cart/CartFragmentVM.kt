/*
 * Exposes the cart screen's state as LiveData and starts cart edits. The shop and the offers both
 * follow observeShopChains, and flatMapLatest switches each one to the newly selected shop's flow.
 * The chain follows observeAllShopChains on its own path. Each edit is launched in viewModelScope
 * as an action object, which gets the current shop id through fetchCurrentShopId and then calls
 * the cart interactor with it. offersObserver is attached with observeForever at construction and
 * detached in onCleared, so those two steps must stay paired.
 */
package ua.com.wl.presentation.screens.cart

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.flowOfNull

class CartFragmentVM @Inject constructor(
    application: Application,
    val configurator: Configurator,
    val cartInteractor: CartInteractor,
    val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
) : StatelessFragmentViewModel(application) {

    val businessData = businessDataStore.businessDataFlow().asLiveData(this.viewModelCoroutineContext())

    /**
     * Read once at construction and passed to every current-shop lookup here, so shop, offers and
     * the fetch helpers all resolve the shop the same way.
     */
    val hasChains = shopsInteractor.hasChains()
    val shop: LiveData<Shop?> = shopsInteractor
        .observeShopChains(hasChains, configurator.isPendingShopAllowed())
        .flatMapLatest {
            // flatMapLatest cancels the previous shop's observeShop flow whenever a new shop chain
            // arrives; with no chain it switches to flowOfNull instead.
            it?.let { shopChain -> shopsInteractor.observeShop(shopChain.shopId) } ?: flowOfNull()
        }
        .asLiveData(this.viewModelCoroutineContext())
    val chain: LiveData<Chain?> = shopsInteractor
        .observeAllShopChains()
        .flatMapLatest {
            it?.chainId?.let { chainId -> shopsInteractor.observeChain(chainId) } ?: flowOfNull()
        }
        .asLiveData(this.viewModelCoroutineContext())
    val offers = shopsInteractor
        .observeShopChains(hasChains, configurator.isPendingShopAllowed())
        .flatMapLatest {
            // With no shop chain, emptyFlow emits nothing, so offers keeps its last value rather
            // than clearing.
            it?.let { shopChain -> cartInteractor.observeCartOffers(shopChain.shopId) } ?: emptyFlow()
        }
        .asLiveData(this.viewModelCoroutineContext())
    val cart = cartInteractor.cartEvents().asLiveData(this.viewModelCoroutineContext())

    val message: MutableLiveData<String> = MutableLiveData()

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val isCartEmpty: MutableLiveData<Boolean> = MutableLiveData(false)

    /** Where the screen is sent: the offers tab, from the empty cart's button. */
    val uiState: MutableLiveData<CartUiState> = MutableLiveData()

    /**
     * observeForever needs no lifecycle owner, so this observer keeps offers active until
     * onCleared removes it.
     */
    val offersObserver = EmptyCartObserver(this).apply { offers.observeForever(this) }

    // Resolves the current shop and runs [block] with its id.
    internal suspend fun <T> fetchCurrentShopId(
        block: suspend Int.() -> Result<T>,
    ) {
        // The lookup's Result is chained with flatMapSuspend, so block runs with the shop id as
        // its receiver; the combined Result is not returned to callers.
        shopsInteractor.getCurrentShopChain(hasChains, configurator.isPendingShopAllowed())
            .flatMapSuspend { shopChain -> block(shopChain!!.shopId) }
    }

    override fun onCleared() {
        offers.removeObserver(offersObserver)
    }

    /** One more step of the offer in the current shop's cart. */
    fun incOfferPreOrderCounter(offerId: Int, preOrderCount: Int) {
        // IncOfferAction becomes the coroutine body; the null weight reaches updateCartItem
        // unchanged.
        viewModelScope.launch(block = IncOfferAction(this, offerId, null))
    }

    /** One step of the offer out of the current shop's cart; the last step takes it out. */
    fun decOfferPreOrderCounter(offerId: Int, preOrderCount: Int) {
        // DecOfferAction resolves the shop and passes its null weight to takeFromCart.
        viewModelScope.launch(block = DecOfferAction(this, offerId, null))
    }

    /** Empties the current shop's cart. */
    fun clearCart() {
        // ClearCartAction resolves the shop, and ClearCartItemAction then calls removeFromCart
        // with its id.
        viewModelScope.launch(block = ClearCartAction(this))
    }


    /**
     * getOrNull at each step turns a failed shop lookup or a failed load into null; if the lookup
     * fails, the load is skipped.
     */
    suspend fun fetchCart(): List<Cart>? =
        shopsInteractor.getCurrentShopChain(hasChains, configurator.isPendingShopAllowed()).getOrNull()?.let {
            cartInteractor.loadCartItem(it.shopId).getOrNull()
        }

    /**
     * Gives the current shop's schedule, or null if either call fails.
     */
    suspend fun fetchShop(): Shop? =
        shopsInteractor.getCurrentShopChain(hasChains, configurator.isPendingShopAllowed()).getOrNull()?.let {
            shopsInteractor.getShopSchedule(it.shopId).getOrNull()
        }

}
