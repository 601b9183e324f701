/*
 * Lets Dagger inject members into the notifications and transactions history fragments, with one
 * generated subcomponent per method.
 */
package ua.com.wl.core.di.modules.presentation

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ua.com.wl.presentation.screens.history.notifications.NotificationsHistoryFragment
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryFragment

/**
 * Fragments of MainActivity that get members injected.
 */
@Module
abstract class HistoryFragmentsModule {

    /**
     * Removing a method here would leave that fragment without an injector in the component.
     */
    @ContributesAndroidInjector
    abstract fun contributeNotificationsHistoryFragment(): NotificationsHistoryFragment

    @ContributesAndroidInjector
    abstract fun contributeTransactionsHistoryFragment(): TransactionsHistoryFragment
}
