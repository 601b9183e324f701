/*
 * Lets Dagger inject members into the cart, ordering and pre-order fragments. Each method below
 * generates a subcomponent for its fragment type.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.cart.CartFragment
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragment
import ua.com.wl.presentation.screens.pre_order.PreOrderFragment

/**
 * The cart, ordering and pre-order screens of MainActivity that get members injected.
 */
@Module
abstract class CartFragmentsModule {

    /**
     * Each fragment type may be contributed only once per component; a second method for the same
     * type fails at compile time.
     */
    @ContributesAndroidInjector
    abstract fun contributeCartFragment(): CartFragment

    @ContributesAndroidInjector
    abstract fun contributeOrderingFragment(): OrderingFragment

    @ContributesAndroidInjector
    abstract fun contributePreOrderFragment(): PreOrderFragment
}
