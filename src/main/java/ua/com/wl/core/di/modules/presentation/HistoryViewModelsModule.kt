/*
 * Registers both history screens' view models as instances in the map keyed by view model class.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.history.notifications.NotificationsHistoryFragmentVM
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class HistoryViewModelsModule {

    /**
     * The key class and the parameter type match, so a lookup by NotificationsHistoryFragmentVM
     * yields an instance of that class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NotificationsHistoryFragmentVM::class)
    abstract fun notificationsHistory(vm: NotificationsHistoryFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TransactionsHistoryFragmentVM::class)
    abstract fun transactionsHistory(vm: TransactionsHistoryFragmentVM): ViewModel
}
