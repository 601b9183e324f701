/*
 * Emits the paged offers of the chain's shop into the collector, or emptyPagingFlow() when the
 * chain or its shopId is null. Unlike the promotion feeds, no template or settings check applies.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.defaultPagingConfig

suspend fun FlowCollector<PagingData<Offer>>.emitOffersOfChain(
        vm: HomeFragmentVM,
        chain: ShopChain?
) {
    // pagesCount and initialPage are passed as fixed values. cachedIn keeps loaded pages within
    // the view model's scope.
    emitAll(
            chain?.shopId?.let { shopId ->
                vm.offersInteractor.pagedOffers(
                        source = OffersSource.SHOP,
                        sourceId = shopId,
                        pagesCount = -1,
                        initialPage = 1,
                        config = defaultPagingConfig()
                ).cachedIn(vm.viewModelScope)
            } ?: emptyPagingFlow()
    )
}
