/*
 * Supplies the factory for StoryFragmentSubcomponent through Dagger's Provider interface, built
 * from the held MainActivitySubcomponentImpl.
 */
package ua.com.wl.core.di

import dagger.internal.Provider
import ua.com.wl.core.di.modules.presentation.MainFragmentsModule_ContributeStoryFragment

internal class StoryFragmentSubcomponentFactoryProvider(
    val component: DaggerAppComponent.MainActivitySubcomponentImpl,
) : Provider<MainFragmentsModule_ContributeStoryFragment.StoryFragmentSubcomponent.Factory> {
    /**
     * Each get() call goes to DaggerAppComponent afresh with the component's appComponentImpl and
     * mainActivitySubcomponentImpl.
     */
    override fun get(): MainFragmentsModule_ContributeStoryFragment.StoryFragmentSubcomponent.Factory =
        DaggerAppComponent.StoryFragmentSubcomponentFactory(component.appComponentImpl, component.mainActivitySubcomponentImpl)

}
