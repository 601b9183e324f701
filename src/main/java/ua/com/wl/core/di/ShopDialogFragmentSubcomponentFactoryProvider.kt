/*
 * Supplies the factory for ShopDialogFragmentSubcomponent through Dagger's Provider interface,
 * drawing on the MainActivitySubcomponentImpl passed in.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeShopDialogFragment

internal class ShopDialogFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeShopDialogFragment.ShopDialogFragmentSubcomponent.Factory> {
    /**
     * Each call hands the component's appComponentImpl and mainActivitySubcomponentImpl to
     * DaggerAppComponent again; results are not kept.
     */
    override fun get(): MainFragmentsModule_ContributeShopDialogFragment.ShopDialogFragmentSubcomponent.Factory =
        DaggerAppComponent.ShopDialogFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
