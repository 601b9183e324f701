/*
 * Lets Dagger inject members into the overall promotions, promotions list and single promotion
 * fragments, with one generated subcomponent per method.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.promotion.PromotionFragment
import ua.com.wl.presentation.screens.promotions.PromotionsFragment
import ua.com.wl.presentation.screens.promotions_retail.overall.OverallPromotionsFragment

/**
 * Promotions fragments of MainActivity that get members injected.
 */
@Module
abstract class PromotionsFragmentsModule {

    /**
     * OverallPromotionsFragment comes from a different package than the other two but is injected
     * the same way.
     */
    @ContributesAndroidInjector
    abstract fun contributeOverallPromotionsFragment(): OverallPromotionsFragment

    @ContributesAndroidInjector
    abstract fun contributePromotionsFragment(): PromotionsFragment

    @ContributesAndroidInjector
    abstract fun contributePromotionFragment(): PromotionFragment
}
