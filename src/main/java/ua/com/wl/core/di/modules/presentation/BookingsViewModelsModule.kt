/*
 * Registers the bookings screens' view models in the maps keyed by view model class. Dagger builds
 * two of them as instances, and the third goes through a factory.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.bookings.BookingsFragmentVM
import ua.com.wl.presentation.screens.bookings.book.BookFragmentVM
import ua.com.wl.presentation.screens.bookings.booking.BookingFragmentVM

/**
 * View models of the bookings screens (see ViewModelsModule).
 */
@Module
abstract class BookingsViewModelsModule {

    /**
     * Dagger rejects a key repeated in one map, so each class is bound only once across all
     * included modules.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BookingsFragmentVM::class)
    abstract fun bookings(vm: BookingsFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BookFragmentVM::class)
    abstract fun book(vm: BookFragmentVM): ViewModel

    /**
     * The factory, not the view model, goes into the stateless factory map, keyed by the view
     * model's class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BookingFragmentVM::class)
    abstract fun booking(f: BookingFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
