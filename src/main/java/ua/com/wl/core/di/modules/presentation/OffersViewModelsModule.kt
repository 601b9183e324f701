/*
 * Registers the offers view models by class across all three maps. Rubrics and novelty offers are
 * instances, offer search and offer go through stateless factories, and rubric offers goes through
 * a stateful factory.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatefulViewModelFactory
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.offer.OfferFragmentVM
import ua.com.wl.presentation.screens.offers.novelty.NoveltyOffersFragmentVM
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentVM
import ua.com.wl.presentation.screens.offers.rubrics.rubric.RubricOffersFragmentVM
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class OffersViewModelsModule {

    @Binds
    @IntoMap
    @ViewModelKey(RubricsFragmentVM::class)
    abstract fun rubrics(vm: RubricsFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NoveltyOffersFragmentVM::class)
    abstract fun noveltyOffers(vm: NoveltyOffersFragmentVM): ViewModel

    /**
     * This is the only binding in this file into the stateful factory map, so
     * RubricOffersFragmentVM.Factory must implement ExtraAssistedStatefulViewModelFactory. Moving
     * it to the stateless map would require the factory to implement that interface instead.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RubricOffersFragmentVM::class)
    abstract fun rubricOffers(f: RubricOffersFragmentVM.Factory): ExtraAssistedStatefulViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(SearchOffersFragmentVM::class)
    abstract fun searchOffers(f: SearchOffersFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    /**
     * OfferFragmentVM is reached only through its factory, never as an instance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(OfferFragmentVM::class)
    abstract fun offer(f: OfferFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
