/*
 * Lets Dagger inject members into the rubric list, single rubric, offer search, novelty offers and
 * offer fragments, each through its own generated subcomponent.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.offer.OfferFragment
import ua.com.wl.presentation.screens.offers.novelty.NoveltyOffersFragment
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragment
import ua.com.wl.presentation.screens.offers.rubrics.rubric.RubricOffersFragment
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragment

/**
 * Fragments of MainActivity that get members injected.
 */
@Module
abstract class OffersFragmentsModule {

    /**
     * RubricsFragment and RubricOffersFragment are distinct keys, so each needs its own method to
     * be injectable.
     */
    @ContributesAndroidInjector
    abstract fun contributeRubricsFragment(): RubricsFragment

    @ContributesAndroidInjector
    abstract fun contributeRubricOffersFragment(): RubricOffersFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchOffersFragment(): SearchOffersFragment

    @ContributesAndroidInjector
    abstract fun contributeNoveltyOffersFragment(): NoveltyOffersFragment

    /**
     * OfferFragment is contributed once here; contributing it again in another module of the same
     * component fails at compile time.
     */
    @ContributesAndroidInjector
    abstract fun contributeOfferFragment(): OfferFragment
}
