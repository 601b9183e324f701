/*
 * View model for the overall promotions screen. It takes its promotion type from the assisted
 * navigation Bundle and builds the filter that the shared promotions base class uses. Dagger
 * creates it through the assisted Factory, which passes the Bundle alongside the injected
 * interactors and configurator.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import android.app.Application
import android.os.Bundle
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.presentation.screens.promotions_retail.AbsPromotionsFragmentVM
import ua.com.wl.presentation.screens.promotions_retail.filter_retail.PromotionsRetailFilter

/**
 * View model of [OverallPromotionsFragment].
 */
class OverallPromotionsFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle?,
    application: Application,
    override val configurator: Configurator,
    override val shopsInteractor: ShopsInteractor,
    override val promotionsInteractor: PromotionsInteractor
) : AbsPromotionsFragmentVM(application) {

    /**
     * A null bundle or a missing key leaves the type null. A string that names no PromoOverallType
     * constant makes valueOf throw IllegalArgumentException; "DISCOUNT", for example, maps to
     * PromoOverallType.DISCOUNT.
     */
    private val overallType = bundle?.getString("promo_overall_type")?.let { PromoOverallType.valueOf(it) }

    /**
     * The id passed in is stored as shopId, not as a promotion id.
     */
    override fun createFilter(promotionId: Int?): PromotionsRetailFilter {
        return PromotionsRetailFilter(
            shopId = promotionId,
            overallType = overallType
        )
    }

    /**
     * Assisted factory for [OverallPromotionsFragmentVM].
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OverallPromotionsFragmentVM>
}
