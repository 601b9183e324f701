/*
 * Lets Dagger inject members into the city selector, shop chain selector, shop search and card
 * fragments, with one generated subcomponent per method.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.card.CardFragment
import ua.com.wl.presentation.screens.city_selector.CitySelectorFragment
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragment
import ua.com.wl.presentation.screens.shop_chain_selector.search_shop.SearchShopFragment

/**
 * Fragments of MainActivity that get members injected.
 */
@Module
abstract class MainFragmentsModule {

    /**
     * The generated subcomponent is a child of the component that installs this module, so the
     * fragment can use that component's bindings.
     */
    @ContributesAndroidInjector
    abstract fun contributeCitySelectorFragment(): CitySelectorFragment

    @ContributesAndroidInjector
    abstract fun contributeShopChainSelectorFragment(): ShopChainSelectorFragment

    @ContributesAndroidInjector
    abstract fun contributeSearchShopFragment(): SearchShopFragment

    @ContributesAndroidInjector
    abstract fun contributeCardFragment(): CardFragment
}
