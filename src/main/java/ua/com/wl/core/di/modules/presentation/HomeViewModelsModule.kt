/*
 * Registers the home screen's view model as an instance in the class-keyed view model map.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.home.HomeFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class HomeViewModelsModule {

    /**
     * Key and parameter class must match for a lookup by class to return this type.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeFragmentVM::class)
    abstract fun home(vm: HomeFragmentVM): ViewModel
}
