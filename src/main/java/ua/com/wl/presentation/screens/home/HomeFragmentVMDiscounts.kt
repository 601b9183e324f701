/*
 * Emits the discount promotions of the chain's shop as paged data, ordered by percent descending.
 * It uses the same gate as the cash-back feed: a shop id, either a RETAIL template or the
 * DLP_SHOW_DISCOUNT_AND_CASHBACK_PROMOS flag, and promotions enabled in the current settings.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.data.properties.Template
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.PromoOrderBy
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.defaultPagingConfig

suspend fun FlowCollector<PagingData<PromotionResponse>>.emitDiscountPromotionsOfChain(
        vm: HomeFragmentVM,
        promotionsInteractor: PromotionsInteractor,
        chain: ShopChain?
) {
    // Two separate fallbacks both emit emptyPagingFlow(): a missing chain or shopId, and a failed
    // gate. For example, a non-RETAIL template with the flag left at its false default gets the
    // empty feed even when settings enable promotions.
    emitAll(
            chain?.shopId?.let { shopId ->
                if ((vm.template == Template.RETAIL || vm.configurator.getBoolean("DLP_SHOW_DISCOUNT_AND_CASHBACK_PROMOS", false)) && vm.settings.current().arePromotionsEnabled()) {
                    promotionsInteractor.pagedPromotions(
                            source = PromoSource.SHOP,
                            sourceId = shopId,
                            type = null,
                            combinedType = null,
                            overallType = PromoOverallType.DISCOUNT,
                            orderBy = PromoOrderBy.PERCENT_DESC,
                            config = defaultPagingConfig()
                    ).cachedIn(vm.viewModelScope)
                } else {
                    emptyPagingFlow()
                }
            } ?: emptyPagingFlow()
    )
}
