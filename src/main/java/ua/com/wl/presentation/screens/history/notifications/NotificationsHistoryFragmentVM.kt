/*
 * Gives the notifications screen two streams. shop follows the current shop chain and switches to
 * observing that chain's shop, held as a StateFlow. notifications wraps each paged notification in
 * a ListItem and inserts a day separator before the first item of each day. The result is cached
 * in viewModelScope so a recreated view gets the loaded pages back.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.history.pagingConfig
import ua.com.wl.presentation.screens.history.separatorDate

/**
 * The consumer's notifications, newest first, under a separator for each day; and the current
 * shop, whose offers and promotions the notifications open.
 */
class NotificationsHistoryFragmentVM @Inject constructor(
    application: Application,
    historyInteractor: HistoryInteractor,
    shopsInteractor: ShopsInteractor,
    val configurator: Configurator,
) : StatelessFragmentViewModel(application) {

    /**
     * flatMapLatest drops the previous shop's flow whenever a new chain arrives, and a null chain
     * gives a null shop. Eagerly starts collecting when the view model is created, before any
     * screen subscribes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val shop: StateFlow<Shop?> = shopsInteractor
        .observeShopChains(shopsInteractor.hasChains(), configurator.isPendingShopAllowed())
        .flatMapLatest { chain -> chain?.let { shopsInteractor.observeShop(it.shopId) } ?: flowOf(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Loaded with the shared history paging config: 20 per page, first load included.
     */
    val notifications: Flow<PagingData<NotificationsHistoryListModel>> = historyInteractor
        .notificationsHistoryPagingData(1, pagingConfig())
        .map { data ->
            data.map<_, NotificationsHistoryListModel> { NotificationsHistoryListModel.ListItem(it) }
                .insertSeparators { before, after ->
                    val day = (after as? NotificationsHistoryListModel.ListItem)?.item?.date?.let(::separatorDate)
                    // previous is null at the top of the list or after an undated notification. A
                    // dated notification there always gets its day's separator.
                    val previous = (before as? NotificationsHistoryListModel.ListItem)?.item?.date?.let(::separatorDate)
                    // Two notifications of the same day get no separator between them. When the
                    // day changes, the later one's day title is placed between them. Undated
                    // notifications and the end of the list (after is null) get none.
                    day?.takeIf { it != previous }?.let { NotificationsHistoryListModel.SeparatorItem(it) }
                }
        }
        .cachedIn(viewModelScope)
}
