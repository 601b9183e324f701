/*
 * Registers the cart screens' view models by class. The cart's is an instance Dagger builds, while
 * ordering and pre-order go through factories in the stateless factory map.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.presentation.screens.cart.CartFragmentVM
import ua.com.wl.presentation.screens.cart.ordering.OrderingFragmentVM
import ua.com.wl.presentation.screens.pre_order.PreOrderFragmentVM

/**
 * View models of the cart, ordering and pre-order screens (see ViewModelsModule).
 */
@Module
abstract class CartViewModelsModule {

    /**
     * Dagger must be able to build CartFragmentVM for this binding to compile.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CartFragmentVM::class)
    abstract fun cart(vm: CartFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OrderingFragmentVM::class)
    abstract fun ordering(f: OrderingFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(PreOrderFragmentVM::class)
    abstract fun preOrder(f: PreOrderFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
