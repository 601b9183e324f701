/*
 * Builds the paged news flow for the feed. It watches the consumer's shop chain, reduces each
 * chain to a shop id only when the screen was opened with source "shop", and starts a new paged
 * feed whenever that id changes. The paged data is cached in viewModelScope, so collectors share
 * one paging stream while the view model lives.
 */
package ua.com.wl.presentation.screens.news_feed

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.history.pagingConfig

/**
 * The news of the consumer's city, paged; opened with source "shop" (from home), only those of
 * the current shop.
 */
class NewsFeedFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    newsFeedInteractor: NewsFeedInteractor,
    shopsInteractor: ShopsInteractor,
    configurator: Configurator,
) : StatelessFragmentViewModel(application) {

    /**
     * Any other source, or no source at all, leaves the feed unrestricted by shop.
     */
    private val ofShop = bundle.getString("source") == "shop"

    /**
     * When ofShop is false every chain maps to null, so distinctUntilChanged lets only the first
     * value through and paging starts once. When ofShop is true, flatMapLatest cancels the
     * previous feed as soon as a different shop id arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val news: Flow<PagingData<BaseArticleResponse>> = shopsInteractor
        .observeShopChains(shopsInteractor.hasChains(), configurator.isPendingShopAllowed())
        .map { chain -> chain?.shopId?.takeIf { ofShop } }
        .distinctUntilChanged()
        .flatMapLatest { shopId -> newsFeedInteractor.pagedNewsFeed(shopId = shopId, config = pagingConfig()) }
        .cachedIn(viewModelScope)

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<NewsFeedFragmentVM>
}
