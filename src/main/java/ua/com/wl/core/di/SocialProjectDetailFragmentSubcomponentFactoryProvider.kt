/*
 * Supplies the factory for SocialProjectDetailFragmentSubcomponent through Dagger's Provider
 * interface, drawing on the MainActivitySubcomponentImpl it was constructed with.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeSocialProjectDetailFragment

internal class SocialProjectDetailFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeSocialProjectDetailFragment.SocialProjectDetailFragmentSubcomponent.Factory> {
    /**
     * The application-level and activity-level parts are both read from the one held component, in
     * that order, on each call, without caching.
     */
    override fun get(): MainFragmentsModule_ContributeSocialProjectDetailFragment.SocialProjectDetailFragmentSubcomponent.Factory =
        DaggerAppComponent.SocialProjectDetailFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
