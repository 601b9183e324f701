/*
 * Fills two maps keyed by ViewModelKey. AuthenticationFragmentVM goes into the Provider<ViewModel>
 * map that ViewModelFactory reads. The other four go in as assisted factories into the map that
 * ViewModelFactories.extraAssistedStatelessFactory reads, which passes each of them the screen's
 * bundle. Including AnalyticsModule brings its Analytics binding along wherever this module is
 * installed.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.core.di.modules.AnalyticsModule
import ua.com.wl.presentation.screens.auth.authentication.AuthenticationFragmentVM
import ua.com.wl.presentation.screens.auth.city_selector.AuthCitySelectorFragmentVM
import ua.com.wl.presentation.screens.auth.sign_in.SignInFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up.SignUpByLoyaltyCardFragmentVM
import ua.com.wl.presentation.screens.auth.sign_up.SignUpFragmentVM

/**
 * View models bound by class (see ViewModelsModule). The sign screens report to analytics, which
 * comes with them.
 */
@Module(includes = [AnalyticsModule::class])
abstract class AuthViewModelsModule {

    /**
     * This module puts AuthenticationFragmentVM only in the Provider<ViewModel> map, so
     * ViewModelFactory builds it with no extras.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuthenticationFragmentVM::class)
    abstract fun authentication(vm: AuthenticationFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignInFragmentVM::class)
    abstract fun signIn(f: SignInFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(SignUpFragmentVM::class)
    abstract fun signUp(f: SignUpFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(SignUpByLoyaltyCardFragmentVM::class)
    abstract fun signUpByLoyaltyCard(f: SignUpByLoyaltyCardFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    /**
     * None of the five bindings here goes into the stateful factories map, so
     * extraAssistedStatefulFactory cannot build these view models from this module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuthCitySelectorFragmentVM::class)
    abstract fun authCitySelector(f: AuthCitySelectorFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
