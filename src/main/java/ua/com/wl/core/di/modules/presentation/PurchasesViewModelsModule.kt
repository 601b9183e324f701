/*
 * Registers the purchases view model as an instance and the order rating one through its factory
 * in the stateless factory map, both keyed by class.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.order.rate.OrderRateFragmentVM
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentVM

/**
 * View models of the purchases screens (see ViewModelsModule).
 */
@Module
abstract class PurchasesViewModelsModule {

    @Binds
    @IntoMap
    @ViewModelKey(PurchasesFragmentVM::class)
    abstract fun purchases(vm: PurchasesFragmentVM): ViewModel

    /**
     * OrderRateFragmentVM is keyed by its own class while the value is its factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OrderRateFragmentVM::class)
    abstract fun orderRate(f: OrderRateFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
