/*
 * Lets Dagger inject members into the purchases and order rating fragments, each through its own
 * generated subcomponent.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.order.rate.OrderRateFragment
import ua.com.wl.presentation.screens.purchases.PurchasesFragment

/**
 * The purchases screens of MainActivity that get members injected.
 */
@Module
abstract class PurchasesFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributePurchasesFragment(): PurchasesFragment

    /**
     * A fragment missing from every such module has no injector in the component.
     */
    @ContributesAndroidInjector
    abstract fun contributeOrderRateFragment(): OrderRateFragment
}
