/*
 * Turns a filter state into a paged stream of one shop's promotions and keeps the filter's shop in
 * step with the observed shop chain. onCreate collects the chain and resets the filter when the
 * shop id changes, while applyFilter sets shop, type and order from the screen. Each new filter
 * cancels the previous paging stream and emits an empty page before the interactor's pages.
 */
package ua.com.wl.presentation.screens.promotions

import android.app.Application
import javax.inject.Inject
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromoType
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.defaultPagingConfig
import ua.com.wl.utils.emptyPagingFlow

class PromotionsFragmentVM @Inject constructor(
    application: Application,
    internal val configurator: Configurator,
    internal val shopsInteractor: ShopsInteractor,
    internal val promotionsInteractor: PromotionsInteractor,
    businessDataStore: BusinessDataStore
) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

    /**
     * Computed once at construction, and the same value is passed to both observeShopChains and
     * refreshShopChains.
     */
    private val shopChainsMode = shopsInteractor.hasChains()

    private var job: Job? = null

    internal val filterState = MutableStateFlow(PromotionsFilter())

    val pagingState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)

    val promotionsFlow = filterState.transformLatest { filter ->
        emitAll(with (filter) {
            when (shopId) {
                // With no shop selected only an empty page is shown and the interactor is never
                // queried.
                null -> emptyPagingFlow()
                else -> flowOf(
                    emptyPagingFlow(),
                    promotionsInteractor.pagedPromotions(
                        PromoSource.SHOP,
                        sourceId = shopId,
                        type = promoType.takeUnless {
                            // Category types go as combinedType instead, so CATEGORY_DISCOUNT
                            // sends type null with CATEGORY_DISCOUNT_AND_CATEGORY_TREE_DISCOUNT,
                            // while any other type, null included, goes as type with combinedType
                            // null.
                            it == PromoType.CATEGORY_DISCOUNT || it == PromoType.CATEGORY_CASH_BACK
                        },
                        combinedType = when (promoType) {
                            PromoType.CATEGORY_DISCOUNT -> PromoType.CATEGORY_DISCOUNT_AND_CATEGORY_TREE_DISCOUNT
                            PromoType.CATEGORY_CASH_BACK -> PromoType.CATEGORY_CASH_BACK_AND_CATEGORY_TREE_CASH_BACK
                            else -> null
                        },
                        orderBy = promoOrderBy,
                        config = defaultPagingConfig()
                    )
                ).flattenConcat()
            }
        })
    }.cachedIn(viewModelScope)

    override fun onCreate(owner: LifecycleOwner) {
        // Cancels an earlier collector so repeated onCreate calls leave only one.
        job?.cancel()
        job = viewModelScope.launch(ioDispatcher) {
            // A changed shop id replaces the whole filter, dropping type and order; an unchanged
            // id leaves the filter alone so paging is not restarted.
            shopsInteractor.observeShopChains(shopChainsMode, isPendingShopAllowed = configurator.isPendingShopAllowed())
                .collectLatest { shopChain ->
                    if (filterState.value.shopId != shopChain?.shopId) filterState.value = PromotionsFilter(shopId = shopChain?.shopId)
                }
        }
    }

    /**
     * Yields null if the refresh or the shop load fails, otherwise the first stored value observed
     * for that shop.
     */
    suspend fun fetchShop(): Shop? =
        shopsInteractor.refreshShopChains(shopChainsMode,
            isPendingShopAllowed = configurator.isPendingShopAllowed()
        ).getOrNull()?.let { shopChain ->
            shopsInteractor.loadShop(shopChain.shopId).getOrNull()?.let { shopsInteractor.observeShop(shopChain.shopId).first() }
        }

    fun applyFilter(filter: PromotionsFilter) {
        viewModelScope.launch {
            filterState.value = filterState.value.copy(
                shopId = filter.shopId,
                promoType = filter.promoType,
                promoOrderBy = filter.promoOrderBy
            )
        }
    }
}
