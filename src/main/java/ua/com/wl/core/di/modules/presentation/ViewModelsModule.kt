/*
 * Gathers all view model bindings into one module. It includes the thirteen screen-group modules,
 * declares the three class-keyed maps they feed, and binds ViewModelFactory as the
 * ViewModelProvider.Factory to inject.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dagger.multibindings.Multibinds
import ua.com.wl.core.di.dagger.factories.ViewModelFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatefulViewModelFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.auth.splash.SplashFragmentVM

/**
 * View models by class: those built by Dagger alone, and those that take their screen's bundle.
 */
@Module(includes = [AuthViewModelsModule::class, MainViewModelsModule::class, HomeViewModelsModule::class, InviteViewModelsModule::class, ProfileViewModelsModule::class, HistoryViewModelsModule::class, NewsViewModelsModule::class, OffersViewModelsModule::class, BookingsViewModelsModule::class, PromotionsViewModelsModule::class, ShopsViewModelsModule::class, CartViewModelsModule::class, PurchasesViewModelsModule::class])
abstract class ViewModelsModule {

    /**
     * Any request for ViewModelProvider.Factory in the component receives ViewModelFactory.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Multibinds
    abstract fun viewModels(): Map<Class<out ViewModel>, ViewModel>

    @Multibinds
    abstract fun statelessViewModels(): Map<Class<out ViewModel>, ExtraAssistedStatelessViewModelFactory<*>>

    /**
     * The stateful map holds entries typed ExtraAssistedStatefulViewModelFactory, kept apart from
     * the stateless one.
     */
    @Multibinds
    abstract fun statefulViewModels(): Map<Class<out ViewModel>, ExtraAssistedStatefulViewModelFactory<*>>

    /**
     * The splash view model is bound here directly rather than in an included module, and its key
     * must not repeat in any of them.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashFragmentVM::class)
    abstract fun splash(vm: SplashFragmentVM): ViewModel
}
