package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.auth.city_selector.AuthCitySelectorFragment
import ua.com.wl.presentation.screens.onboarding.OnboardingViewPagerFragment

/**
 * Fragments of AuthActivity that get members injected.
 */
@Module
abstract class AuthFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeOnboardingViewPagerFragment(): OnboardingViewPagerFragment

    @ContributesAndroidInjector
    abstract fun contributeAuthCitySelectorFragment(): AuthCitySelectorFragment
}
