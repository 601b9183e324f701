/*
 * Registers five view models as instances keyed by class: the main activity's and those of the
 * city selector, shop chain selector, shop search and card screens.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.card.CardFragmentVM
import ua.com.wl.presentation.screens.city_selector.CitySelectorFragmentVM
import ua.com.wl.presentation.screens.main.MainActivityVM
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM
import ua.com.wl.presentation.screens.shop_chain_selector.search_shop.SearchShopFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class MainViewModelsModule {

    /**
     * The activity's view model sits in the same map as the fragments' ones. The key is the class
     * alone, so the owner type plays no part in lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainActivityVM::class)
    abstract fun main(vm: MainActivityVM): ViewModel

    /**
     * Dagger creates these instances when the map is injected, unless the map is injected as a map
     * of providers.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CitySelectorFragmentVM::class)
    abstract fun citySelector(vm: CitySelectorFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ShopChainSelectorFragmentVM::class)
    abstract fun shopChainSelector(vm: ShopChainSelectorFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchShopFragmentVM::class)
    abstract fun searchShop(vm: SearchShopFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CardFragmentVM::class)
    abstract fun card(vm: CardFragmentVM): ViewModel
}
