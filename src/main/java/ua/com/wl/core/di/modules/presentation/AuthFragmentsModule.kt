package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.auth.splash.SplashFragment

@Module
abstract class AuthFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeSplashFragment(): SplashFragment
}
