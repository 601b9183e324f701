/*
 * Supplies the factory for PrivacyPolicyFragmentSubcomponent through Dagger's Provider interface,
 * using the MainActivitySubcomponentImpl it holds.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributePrivacyPolicyFragment

internal class PrivacyPolicyFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory> {
    /**
     * The target here is MFM_CPPF_PrivacyPolicyFragmentSubcomponentFactory, which gets
     * appComponentImpl then mainActivitySubcomponentImpl; nothing is cached between calls.
     */
    override fun get(): MainFragmentsModule_ContributePrivacyPolicyFragment.PrivacyPolicyFragmentSubcomponent.Factory =
        DaggerAppComponent.MFM_CPPF_PrivacyPolicyFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
