/*
 * Lets Dagger inject members into the shop, chain, shop dialog, shop map and cities filter
 * fragments. Each gets a subcomponent generated from its method.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.chain.ChainFragment
import ua.com.wl.presentation.screens.establishments.filter.CitiesFilterFragment
import ua.com.wl.presentation.screens.shop.ShopDialogFragment
import ua.com.wl.presentation.screens.shop.ShopFragment
import ua.com.wl.presentation.screens.shop_map.ShopMapFragment

/**
 * Fragments of MainActivity that get members injected.
 */
@Module
abstract class ShopsFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeShopFragment(): ShopFragment

    @ContributesAndroidInjector
    abstract fun contributeChainFragment(): ChainFragment

    /**
     * ShopDialogFragment and ShopFragment are distinct keys, so each gets its own injector even
     * though they share a package.
     */
    @ContributesAndroidInjector
    abstract fun contributeShopDialogFragment(): ShopDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeShopMapFragment(): ShopMapFragment

    @ContributesAndroidInjector
    abstract fun contributeCitiesFilterFragment(): CitiesFilterFragment
}
