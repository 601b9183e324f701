/*
 * Emits the promotions of the chain's shop as paged data, ordered by percent descending, but only
 * for the HORECA template. The cash-back and discount feeds are the ones that open up for the
 * RETAIL template instead.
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
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.defaultPagingConfig

suspend fun FlowCollector<PagingData<PromotionResponse>>.emitHorecaPromotionsOfChain(
        vm: HomeFragmentVM,
        promotionsInteractor: PromotionsInteractor,
        chain: ShopChain?
) {
    // Here DLP_SHOW_PROMOTIONS defaults to true. A HORECA app with promotions enabled in settings
    // loads the feed unless that flag is set to false. overallType is passed as null here, unlike
    // the CASH_BACK and DISCOUNT feeds, and a missing shopId or failed check emits
    // emptyPagingFlow().
    emitAll(
            chain?.shopId?.let { shopId ->
                if (vm.template == Template.HORECA && vm.configurator.getBoolean("DLP_SHOW_PROMOTIONS", true) && vm.settings.current().arePromotionsEnabled()) {
                    promotionsInteractor.pagedPromotions(
                            source = PromoSource.SHOP,
                            sourceId = shopId,
                            type = null,
                            combinedType = null,
                            overallType = null,
                            orderBy = PromoOrderBy.PERCENT_DESC,
                            config = defaultPagingConfig()
                    ).cachedIn(vm.viewModelScope)
                } else {
                    emptyPagingFlow()
                }
            } ?: emptyPagingFlow()
    )
}
