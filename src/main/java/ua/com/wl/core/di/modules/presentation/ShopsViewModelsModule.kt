package ua.com.wl.core.di.modules.presentation

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.chain.ChainFragmentVM
import ua.com.wl.presentation.screens.shop.ShopFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class ShopsViewModelsModule {

    @Binds
    @IntoMap
    @ViewModelKey(ShopFragmentVM::class)
    abstract fun shop(f: ShopFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(ChainFragmentVM::class)
    abstract fun chain(f: ChainFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
