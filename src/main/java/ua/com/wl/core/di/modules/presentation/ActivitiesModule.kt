package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.auth.AuthActivity

/**
 * Activities and, through their modules, fragments that get members injected.
 */
@Module
abstract class ActivitiesModule {

    @ContributesAndroidInjector(modules = [AuthFragmentsModule::class])
    abstract fun contributeAuthActivity(): AuthActivity
}
