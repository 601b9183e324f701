/*
 * Turns the text typed into searchText into a paged list of the shop's matching offers, and passes
 * cart counter and sign-out actions to the interactors. Each new distinct text cancels the
 * previous query's paging flow through flatMapLatest, and blank text yields an empty paging flow
 * instead of a request. The paged result is cached in viewModelScope, so it lives as long as the
 * view model. Cart changes and the auto-login switch run on ioDispatcher without waiting for a
 * result.
 */
package ua.com.wl.presentation.screens.offers.search

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.defaultPagingConfig
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.ioDispatcher

/**
 * The offers of a shop ("shop_id") whose name matches the typed query, paged from the server into
 * the database; no query, no search.
 */
class SearchOffersFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    offersInteractor: OffersInteractor,
    private val cartInteractor: CartInteractor,
    private val authInteractor: AuthInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Read with getInt, so a bundle without "shop_id" yields 0, and that 0 is then used as the
     * shop for the search and the cart calls alike.
     */
    val shopId = bundle.getInt("shop_id")
    /**
     * Defaults to true when the caller does not pass the flag.
     */
    val isCartEnabled = bundle.getBoolean("is_cart_enabled", true)

    /** The search text; empty searches nothing. */
    val searchText = MutableLiveData("")
    val pagingState = MutableLiveData<PagingUiState>(PagingUiState.NONE)

    /**
     * distinctUntilChanged drops a repeated equal text, so emitting "pizza" twice does not restart
     * paging; " pizza " and "pizza" still count as distinct here, though both send the trimmed
     * query "pizza".
     */
    val pagedOffers = searchText.asFlow().distinctUntilChanged().flatMapLatest { text ->
        if (text.isBlank()) emptyPagingFlow()
        else offersInteractor.pagedOffersFiltered(
            source = OffersSource.SHOP, sourceId = shopId, query = text.trim(), initialPage = 1, config = defaultPagingConfig()
        )
    }.cachedIn(viewModelScope)

    /**
     * The launched job is not kept, so callers get no result, and repeated taps start separate
     * jobs.
     */
    fun incOfferPreOrderCounter(offerId: Int) {
        viewModelScope.launch(ioDispatcher) { cartInteractor.updateCartItem(shopId, offerId, null) }
    }

    fun decOfferPreOrderCounter(offerId: Int) {
        viewModelScope.launch(ioDispatcher) { cartInteractor.takeFromCart(shopId, offerId, null) }
    }

    /**
     * Only turns auto-login off; nothing here clears other state or navigates.
     */
    fun signOut() {
        viewModelScope.launch(ioDispatcher) { authInteractor.setAutoLogin(false) }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SearchOffersFragmentVM>
}
