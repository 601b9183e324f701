package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.home.HomeFragment

/**
 * Fragments of MainActivity that get members injected.
 */
@Module
abstract class HomeFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeHomeFragment(): HomeFragment
}
