/*
 * Turns the chain's selected shop into a paged news feed and emits it into the collector. If the
 * chain or its shopId is null, it emits emptyPagingFlow() instead.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.defaultPagingConfig

suspend fun FlowCollector<PagingData<BaseArticleResponse>>.emitArticlesOfChain(
        vm: HomeFragmentVM,
        newsFeedInteractor: NewsFeedInteractor,
        chain: ShopChain?
) {
    // cityId is passed as null, so only shopId narrows the feed. cachedIn ties the paged data to
    // the view model's scope.
    emitAll(
            chain?.shopId?.let { shopId ->
                newsFeedInteractor.pagedNewsFeed(
                        cityId = null,
                        shopId = shopId,
                        config = defaultPagingConfig()
                ).cachedIn(vm.viewModelScope)
            } ?: emptyPagingFlow()
    )
}
