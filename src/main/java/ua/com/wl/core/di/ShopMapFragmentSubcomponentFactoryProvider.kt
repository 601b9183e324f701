/*
 * Supplies the factory for ShopMapFragmentSubcomponent through Dagger's Provider interface, built
 * from the held MainActivitySubcomponentImpl.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeShopMapFragment

internal class ShopMapFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeShopMapFragment.ShopMapFragmentSubcomponent.Factory> {
    /**
     * Each get() call goes to DaggerAppComponent again with appComponentImpl and
     * mainActivitySubcomponentImpl; nothing is cached.
     */
    override fun get(): MainFragmentsModule_ContributeShopMapFragment.ShopMapFragmentSubcomponent.Factory =
        DaggerAppComponent.ShopMapFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
