/*
 * Supplies the factory for SocialProjectsFragmentSubcomponent through Dagger's Provider interface,
 * using the MainActivitySubcomponentImpl passed to the constructor.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeSocialProjectsFragment

internal class SocialProjectsFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeSocialProjectsFragment.SocialProjectsFragmentSubcomponent.Factory> {
    /**
     * Each call reads appComponentImpl and mainActivitySubcomponentImpl from the held component
     * and goes to DaggerAppComponent again; nothing is stored.
     */
    override fun get(): MainFragmentsModule_ContributeSocialProjectsFragment.SocialProjectsFragmentSubcomponent.Factory =
        DaggerAppComponent.SocialProjectsFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
