package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.chain.ChainFragment
import ua.com.wl.presentation.screens.shop.ShopFragment

/**
 * Fragments of MainActivity that get members injected.
 */
@Module
abstract class ShopsFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeShopFragment(): ShopFragment

    @ContributesAndroidInjector
    abstract fun contributeChainFragment(): ChainFragment
}
