/*
 * Installed in MainActivity's subcomponent through ActivitiesModule. Each method generates an
 * injector for one bookings fragment, which FragmentInjectionCallbacks runs before attach when the
 * fragment is marked Injectable.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.bookings.BookingsFragment
import ua.com.wl.presentation.screens.bookings.book.BookFragment
import ua.com.wl.presentation.screens.bookings.booking.BookingFragment

/**
 * The bookings screens of MainActivity that get members injected.
 */
@Module
abstract class BookingsFragmentsModule {

    @ContributesAndroidInjector
    abstract fun contributeBookingsFragment(): BookingsFragment

    /**
     * BookFragment and BookingFragment come from separate packages and each has its own entry.
     */
    @ContributesAndroidInjector
    abstract fun contributeBookFragment(): BookFragment

    @ContributesAndroidInjector
    abstract fun contributeBookingFragment(): BookingFragment
}
