/*
 * Supplies the factory for UpdatePrivacyPolicyFragmentSubcomponent through Dagger's Provider
 * interface, using the MainActivitySubcomponentImpl passed to the constructor.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeUpdatePrivacyPolicyFragment

internal class UpdatePrivacyPolicyFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeUpdatePrivacyPolicyFragment.UpdatePrivacyPolicyFragmentSubcomponent.Factory> {
    /**
     * The application and activity parts are read from the held component on each call, in that
     * order, and the result is not kept for later calls.
     */
    override fun get(): MainFragmentsModule_ContributeUpdatePrivacyPolicyFragment.UpdatePrivacyPolicyFragmentSubcomponent.Factory =
        DaggerAppComponent.UpdatePrivacyPolicyFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
