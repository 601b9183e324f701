/*
 * Backs a screen of novelty offers: it streams paged offers for the current shop chain, changes
 * the cart for that shop, clears auto-login on sign-out and loads the current shop on demand. The
 * wholesale flag is read once at construction, and every later shop-chain lookup reuses it, so all
 * calls resolve the chain the same way.
 */
package ua.com.wl.presentation.screens.offers.novelty

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.defaultPagingConfig
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.ioDispatcher

class NoveltyOffersFragmentVM @Inject constructor(
    application: Application,

    offersInteractor: OffersInteractor,

    private val authInteractor: AuthInteractor,
    private val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,

    businessDataStore: BusinessDataStore
) : StatelessFragmentViewModel(application) {

    val uiState: MutableStateFlow<PagingUiState> = MutableStateFlow(PagingUiState.NONE)
    /**
     * LiveData view of uiState, so observers of pagingState see every value later set on uiState.
     */
    val pagingState: LiveData<PagingUiState> = uiState.asLiveData(viewModelCoroutineContext())
    private val isWholesale: Boolean
    val pagedOffers : Flow<PagingData<Offer>>

    init {
        // Read once here, so a later change in hasChains() does not reach this instance.
        this.isWholesale = shopsInteractor.hasChains()
        // flatMapLatest cancels the previous chain's paging stream whenever a new chain is
        // emitted, so the list always belongs to the latest chain.
        this.pagedOffers = shopsInteractor.observeShopChains(isWholesale, configurator.isPendingShopAllowed())
                .flatMapLatest { shopChain->
                    if(shopChain==null){
                        // With no current chain the list shows an empty paging stream.
                        emptyPagingFlow()
                    }else{
                        offersInteractor.pagedOffers(
                                source = OffersSource.SHOP,
                                sourceId = shopChain.shopId,
                                pagesCount = -1,
                                initialPage = 1,
                                config = defaultPagingConfig()
                        ).cachedIn(viewModelScope)
                    }
                }.cachedIn(viewModelScope)
    }

    /**
     * Runs only if the current chain resolves successfully and is non-null; otherwise no cart
     * change is made.
     */
    fun decOfferPreOrderCounter(offerId : Int, offerWeight : Float?){
        viewModelScope.launch {
            fetchCurrentShopId {shopId-> cartInteractor.takeFromCart(shopId, offerId, offerWeight)}
        }
    }

    /**
     * Same chain lookup as decOfferPreOrderCounter, but it updates the cart item instead of taking
     * from the cart.
     */
    fun incOfferPreOrderCounter(offerId : Int, offerWeight : Float?){
        viewModelScope.launch {
            fetchCurrentShopId {shopId->
                cartInteractor.updateCartItem(shopId, offerId, offerWeight)
            }
        }
    }

    fun signOut(){
        viewModelScope.launch {
            // This only clears the auto-login flag, and it is written on ioDispatcher.
            withContext(ioDispatcher){
                authInteractor.setAutoLogin(false)
            }
        }
    }

    // Resolves the current shop chain and runs the block with its id on success
    private suspend fun fetchCurrentShopId(block: suspend (Int) -> Result<Unit>) {
        shopsInteractor.getCurrentShopChain(isWholesale, configurator.isPendingShopAllowed())
                .onSuccessSuspend { shopChain -> shopChain?.let { block(it.shopId) } }
    }

    /**
     * Returns null if the chain lookup fails or yields no chain, or if loadShop fails.
     */
    suspend fun fetchShop(): Shop? {
        val shopChain: ShopChain = shopsInteractor.getCurrentShopChain(isWholesale, configurator.isPendingShopAllowed())
                .getOrNull() ?: return null
        // The load must succeed before observing, so the first value read below comes after the
        // load.
        shopsInteractor.loadShop(shopChain.shopId).getOrNull() ?: return null
        return shopsInteractor.observeShop(shopChain.shopId).first()
    }
}
