package ua.com.wl.presentation.screens.promotions_retail.overall

import dagger.assisted.AssistedFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.presentation.screens.promotions_retail.AbsPromotionsFragmentVM
import ua.com.wl.presentation.screens.promotions_retail.filter_retail.PromotionsRetailFilter

/**
 * View model of [OverallPromotionsFragment].
 */
class OverallPromotionsFragmentVM :
    AbsPromotionsFragmentVM() {

    /**
     * Only the promotion id narrows this screen's filter. The type starts as null, the same value
     * the type listener uses for all types.
     */
    override fun createFilter(promotionId: Int?): PromotionsRetailFilter {
        return PromotionsRetailFilter(
            overallPromotionId = promotionId,
            promoOverallType = null
        )
    }

    /**
     * Assisted factory for [OverallPromotionsFragmentVM].
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OverallPromotionsFragmentVM>
}
