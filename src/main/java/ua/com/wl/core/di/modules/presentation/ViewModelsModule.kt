package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.Multibinds
import ua.com.wl.core.di.dagger.factories.ViewModelFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory

/**
 * View models by class: those built by Dagger alone, and those that take their screen's bundle.
 */
@Module
abstract class ViewModelsModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, ViewModel>

    @Multibinds
    abstract fun extraAssistedViewModels(): Map<Class<out ViewModel>, ExtraAssistedStatelessViewModelFactory<out ViewModel>>
}
