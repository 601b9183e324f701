/*
 * Provides the transactions screen with three things: the stored profile as LiveData, a
 * pagingState the fragment writes from its adapter, and the paged transactions with day
 * separators. The paging flow is built once per view model and cached in viewModelScope, so a
 * recreated view reattaches to the same pages.
 */
package ua.com.wl.presentation.screens.history.transactions

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.history.pagingConfig
import ua.com.wl.presentation.screens.history.separatorDate

/**
 * The consumer's bonus transactions, newest first, under a separator for each day; the stored
 * profile for the balance above them; and the list's state, which the screen's adapter reports.
 */
class TransactionsHistoryFragmentVM @Inject constructor(
    application: Application,
    historyInteractor: HistoryInteractor,
    consumerInteractor: ConsumerInteractor,
    @JvmField val appPreferences: AppPreferences,
) : StatelessFragmentViewModel(application) {

    @JvmField
    val profile: LiveData<Profile?> = consumerInteractor.observeProfile().asLiveData()

    /**
     * Stays NONE until the adapter reports its first load state. The fragment both writes this
     * value and observes it to show or dispose the shimmer.
     */
    @JvmField
    val pagingState = MutableLiveData<PagingUiState>(PagingUiState.NONE)

    /**
     * Each transaction becomes a ListItem typed as the sealed parent, so insertSeparators can add
     * SeparatorItem rows to the same list.
     */
    val transactions: Flow<PagingData<TransactionsHistoryListModel>> = historyInteractor
        .transactionsHistoryPagingData(1, pagingConfig())
        .map { data ->
            data.map<_, TransactionsHistoryListModel> { TransactionsHistoryListModel.ListItem(it) }
                .insertSeparators { before, after ->
                    val day = (after as? TransactionsHistoryListModel.ListItem)?.transaction?.date?.let(::separatorDate)
                    // previous is null at the top of the list or after an undated transaction. A
                    // dated transaction there always gets its day's separator.
                    val previous = (before as? TransactionsHistoryListModel.ListItem)?.transaction?.date?.let(::separatorDate)
                    // Days are compared after formatting, so two transactions at different times
                    // on the same day share one separator. An undated transaction and the end of
                    // the list get none.
                    day?.takeIf { it != previous }?.let { TransactionsHistoryListModel.SeparatorItem(it) }
                }
        }
        .cachedIn(viewModelScope)
}
