/*
 * Installed in AuthActivity's subcomponent through ActivitiesModule. Each method generates a child
 * subcomponent and an injector for one fragment type. FragmentInjectionCallbacks runs that
 * injector before attach, but only for fragments marked Injectable.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.auth.authentication.AuthenticationFragment
import ua.com.wl.presentation.screens.auth.city_selector.AuthCitySelectorFragment
import ua.com.wl.presentation.screens.auth.sign_in.SignInFragment
import ua.com.wl.presentation.screens.auth.sign_up.SignUpByLoyaltyCardFragment
import ua.com.wl.presentation.screens.auth.sign_up.SignUpFragment
import ua.com.wl.presentation.screens.auth.splash.SplashFragment
import ua.com.wl.presentation.screens.onboarding.OnboardingViewPagerFragment

/**
 * Fragments of AuthActivity that get members injected.
 */
@Module
abstract class AuthFragmentsModule {

    /**
     * The exact class is the key, so a subclass of SplashFragment gets no injector of its own.
     */
    @ContributesAndroidInjector
    abstract fun contributeSplashFragment(): SplashFragment

    /**
     * OnboardingViewPagerFragment lives outside the auth package but is injected through this
     * subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun contributeOnboardingViewPagerFragment(): OnboardingViewPagerFragment

    @ContributesAndroidInjector
    abstract fun contributeAuthenticationFragment(): AuthenticationFragment

    @ContributesAndroidInjector
    abstract fun contributeSignInFragment(): SignInFragment

    @ContributesAndroidInjector
    abstract fun contributeSignUpFragment(): SignUpFragment

    @ContributesAndroidInjector
    abstract fun contributeAuthCitySelectorFragment(): AuthCitySelectorFragment

    /**
     * SignUpFragment and SignUpByLoyaltyCardFragment are separate classes, so each needs its own
     * entry.
     */
    @ContributesAndroidInjector
    abstract fun contributeSignUpByLoyaltyCardFragment(): SignUpByLoyaltyCardFragment
}
