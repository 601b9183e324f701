/*
 * Registers the shop, chain, shop map and cities filter view models by class. All four go through
 * factories in the stateless factory map, and none is bound as an instance.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.chain.ChainFragmentVM
import ua.com.wl.presentation.screens.establishments.filter.CitiesFilterFragmentVM
import ua.com.wl.presentation.screens.shop.ShopFragmentVM
import ua.com.wl.presentation.screens.shop_map.ShopMapFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class ShopsViewModelsModule {

    /**
     * The key is ShopFragmentVM's class while the value is ShopFragmentVM.Factory, so lookups go
     * by view model class, not factory class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ShopFragmentVM::class)
    abstract fun shop(f: ShopFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(ChainFragmentVM::class)
    abstract fun chain(f: ChainFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(ShopMapFragmentVM::class)
    abstract fun shopMap(f: ShopMapFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    /**
     * Dagger must be able to build each factory for its binding to compile.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CitiesFilterFragmentVM::class)
    abstract fun citiesFilter(f: CitiesFilterFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
