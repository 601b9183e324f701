/*
 * Registers three promotions view models by class. The promotions list is an instance, and overall
 * promotions and single promotion go through factories in the stateless factory map.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import androidx.lifecycle.ViewModel
import ua.com.wl.presentation.screens.promotion.PromotionFragmentVM
import ua.com.wl.presentation.screens.promotions.PromotionsFragmentVM
import ua.com.wl.presentation.screens.promotions_retail.overall.OverallPromotionsFragmentVM

/**
 * Promotions view models bound by class (see ViewModelsModule).
 */
@Module
abstract class PromotionsViewModelsModule {

    /**
     * The overall promotions view model has only a factory entry, so it is absent from the
     * instance map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OverallPromotionsFragmentVM::class)
    abstract fun overallPromotions(f: OverallPromotionsFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    /**
     * This is the only instance binding in this file, which is why the ViewModel type is imported.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PromotionsFragmentVM::class)
    abstract fun promotions(vm: PromotionsFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PromotionFragmentVM::class)
    abstract fun promotion(f: PromotionFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
