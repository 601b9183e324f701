/*
 * Backs the rubric offers list with one paged flow of a shop's rubric offers. The flow goes
 * through the database cache and is cached in viewModelScope. Cart and sign-out actions run on the
 * IO dispatcher. The cache preference is read once from the saved state handle when the view model
 * is created. pagingUiState starts at NONE and isLoginWithoutRegistration at false, and both are
 * set from outside.
 */
package ua.com.wl.presentation.screens.offers.rubrics.rubric

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatefulFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatefulViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.defaultPagingConfig
import ua.com.wl.utils.ioDispatcher

/**
 * The offers of one rubric ("rubric_id") of a shop ("shop_id"), paged from the server into the
 * database; a view model restored after recreation (RubricOffersFragment.IS_DB_CACHE_PREFERRED)
 * pages the stored offers first.
 */
class RubricOffersFragmentVM @AssistedInject constructor(
    @Assisted args: Bundle,
    @Assisted savedStateHandle: SavedStateHandle,
    application: Application,
    offersInteractor: OffersInteractor,
    private val authInteractor: AuthInteractor,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
) : StatefulFragmentViewModel(application, savedStateHandle) {

    /**
     * This is 0 when the arguments lack it. It is also the fallback shop for the cart calls.
     */
    private val shopId = args.getInt("shop_id")

    val isLoginWithoutRegistration = MutableLiveData(false)

    val pagingUiState = MutableLiveData<PagingUiState>(PagingUiState.NONE)

    /**
     * filterNotNull holds back emissions until business info is stored.
     */
    val businessInfoPrefs = businessDataStore.businessInfoFlow().filterNotNull().asLiveData(viewModelCoroutineContext())

    /**
     * Built once at construction, so the rubric, the shop and the cache preference stay fixed for
     * this view model's life. cityId is null and paging starts at page 1.
     */
    val offersPagingData = offersInteractor.pagedOffersWithCache(
        source = OffersSource.SHOP,
        sourceId = shopId,
        cityId = null,
        rubricId = args.getInt("rubric_id"),
        initialPage = 1,
        cacheConfig = CacheConfig(savedStateHandle[RubricOffersFragment.IS_DB_CACHE_PREFERRED] ?: false),
        config = defaultPagingConfig()
    ).cachedIn(viewModelScope)

    /** [offerShopId] is the shop of the list the offer was read in. */
    fun incOfferPreOrderCounter(offerId: Int, offerShopId: Int?) {
        // A null offerShopId falls back to this list's shop. For example, null with shopId 7
        // updates shop 7's cart.
        viewModelScope.launch(ioDispatcher) { cartInteractor.updateCartItem(offerShopId ?: shopId, offerId, null) }
    }

    fun decOfferPreOrderCounter(offerId: Int, offerShopId: Int?) {
        // This uses the same fallback as the increment, taking the offer from the chosen shop's
        // cart.
        viewModelScope.launch(ioDispatcher) { cartInteractor.takeFromCart(offerShopId ?: shopId, offerId, null) }
    }

    fun signOut() {
        // This only turns auto login off, on the IO dispatcher, and nothing waits for it to
        // finish.
        viewModelScope.launch(ioDispatcher) { authInteractor.setAutoLogin(false) }
    }

    /**
     * Suspends until the shop flow's first value arrives. That value may be null.
     */
    suspend fun getShop(): Shop? = shopsInteractor.observeShop(shopId).first()

    @AssistedFactory
    interface Factory : ExtraAssistedStatefulViewModelFactory<RubricOffersFragmentVM>
}
