/*
 * Supplies the factory for CitySelectorFragmentSubcomponent through Dagger's Provider interface,
 * drawing on the MainActivitySubcomponentImpl handed in.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeCitySelectorFragment

internal class CitySelectorFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeCitySelectorFragment.CitySelectorFragmentSubcomponent.Factory> {
    /**
     * Each call passes the held component's appComponentImpl and mainActivitySubcomponentImpl
     * afresh; no result is cached between calls.
     */
    override fun get(): MainFragmentsModule_ContributeCitySelectorFragment.CitySelectorFragmentSubcomponent.Factory =
        DaggerAppComponent.CitySelectorFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
