/*
 * Abstract view model that keeps a paged promotions stream in step with the current shop chain.
 * When the owner is created, it watches shop chain updates on the IO dispatcher. When a chain's
 * shop id differs from the last filter's, it builds a new filter and relaunches the filter job,
 * cancelling the previous one. That job emits the shop's paged promotions into a replaying shared
 * flow, or an empty page when there is no shop id.
 */
package ua.com.wl.presentation.screens.promotions_retail

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import androidx.paging.PagingData
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.presentation.screens.promotions_retail.filter_retail.PromotionsRetailFilter
import ua.com.wl.utils.ioDispatcher
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.PagingUiState
import kotlinx.coroutines.flow.collectLatest
import androidx.paging.cachedIn
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.defaultPagingConfig

abstract class AbsPromotionsFragmentVM(application: Application) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

    @JvmField
    var filterJob: Job? = null

    protected abstract val configurator: Configurator
    protected abstract val shopsInteractor: ShopsInteractor
    protected abstract val promotionsInteractor: PromotionsInteractor

    /** The last filter applied, and the promotions it gives. */
    var filter: PromotionsRetailFilter? = null
    /**
     * With replay of one, a collector that subscribes late still gets the latest PagingData.
     */
    val promotions = MutableSharedFlow<PagingData<PromotionResponse>>(replay = 1)
    val pagingState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)

    /**
     * Yields null when the refresh result is a failure.
     */
    suspend fun fetchCurrentShop(): ShopChain? =
        shopsInteractor.refreshShopChains(shopsInteractor.hasChains(), configurator.isPendingShopAllowed()).getOrNull()

    fun applyFilter(filter: PromotionsRetailFilter) {
        // Only the latest filter request keeps running.
        filterJob?.cancel()
        filterJob = viewModelScope.launch {
            applyFilterFlow(filter)
        }
    }

    open fun createFilter(shopId: Int?): PromotionsRetailFilter =
        PromotionsRetailFilter(shopId = shopId)

    private suspend fun onShopChain(chain: ShopChain?) {
        // Example: a filter for shop 5 and a chain for shop 5 start nothing, and so do a null
        // filter and a null chain. A null filter and a chain for shop 7 differ, so a filter for
        // shop 7 is applied.
        if (filter?.shopId != chain?.shopId) applyFilter(createFilter(chain?.shopId))
    }

    private suspend fun applyFilterFlow(filter: PromotionsRetailFilter) {
        // Setting the filter first lets onShopChain compare against it while its pages are still
        // loading.
        this.filter = filter
        collectFilter(promotions, filter)
    }

    private suspend fun collectFilter(
            collector: FlowCollector<PagingData<PromotionResponse>>,
            filter: PromotionsRetailFilter
    ){
        val shopId = filter.shopId
        if (shopId != null) {
            // emitAll suspends while the paged flow runs, so the job stays active until the next
            // applyFilter cancels it. Without an explicit order, PERCENT_DESC is used.
            return collector.emitAll(promotionsInteractor.pagedPromotions(
                PromoSource.SHOP, shopId, overallType = filter.overallType,
                orderBy = filter.promoOrderBy ?: PromoOrderBy.PERCENT_DESC, config = defaultPagingConfig()
            ).cachedIn(viewModelScope))
        }
        // Only a filter without a shop id gets here, and the collector receives
        // an empty PagingData.
        collector.emit(PagingData.empty())
    }

    private suspend fun observeShopUpdatesFlow() {
        // collectLatest cancels any unfinished handling of an earlier chain when a newer one
        // arrives.
        shopsInteractor.observeShopChains(shopsInteractor.hasChains(), configurator.isPendingShopAllowed())
            .collectLatest { onShopChain(it) }
    }

    /**
     * Final, so subclasses cannot change this; the work runs in viewModelScope on
     * ioDispatcher.
     */
    final override fun onCreate(owner: LifecycleOwner) {
        // The launched job is not kept, so each onCreate call starts another observer.
        viewModelScope.launch(ioDispatcher) {
            observeShopUpdatesFlow()
        }
    }
}
