/*
 * Supplies the factory for ToParticipateInSocialProjectFragmentSubcomponent through Dagger's
 * Provider interface, drawing on the MainActivitySubcomponentImpl it was given at construction.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeToParticipateInSocialProjectFragment

internal class ToParticipateInSocialProjectFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeToParticipateInSocialProjectFragment.ToParticipateInSocialProjectFragmentSubcomponent.Factory> {
    /**
     * Both arguments come from the one held component, appComponentImpl first and
     * mainActivitySubcomponentImpl second; nothing is cached, so every call goes to
     * DaggerAppComponent again.
     */
    override fun get(): MainFragmentsModule_ContributeToParticipateInSocialProjectFragment.ToParticipateInSocialProjectFragmentSubcomponent.Factory =
        DaggerAppComponent.ToParticipateInSocialProjectFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
