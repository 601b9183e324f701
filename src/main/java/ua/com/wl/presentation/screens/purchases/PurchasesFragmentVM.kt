/*
 * Holds the state of the purchases screen: observable flags and counters, the selected page, and
 * paged lists of orders and order items, both requested for site 1. exit turns off auto-login and
 * then sets signedOut, which the fragment watches in order to move to login.
 */
package ua.com.wl.presentation.screens.purchases

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.utils.defaultPagingConfig

class PurchasesFragmentVM @Inject constructor(
    application: Application,
    ordersInteractor: OrdersInteractor,
    val authInteractor: AuthInteractor,
    val configurator: Configurator,
) : StatelessFragmentViewModel(application) {

    val counterState = MutableLiveData(false)

    val totalSpentSum = MutableStateFlow(0)

    /** The page shown: 0 the purchases, 1 the pre-orders. */
    val selectedPage = MutableStateFlow(0)

    /** Set once [exit] has signed out. */
    val signedOut = MutableStateFlow(false)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so later collectors, such as those after a
     * configuration change, reuse them instead of reloading.
     */
    val pagedPurchases = ordersInteractor.pagedOrders(
        site = 1,
        pagingConfig = defaultPagingConfig(),
    ).cachedIn(viewModelScope)

    val pagedOrderHistory = ordersInteractor.pagedOrderItems(
        site = 1,
        pagingConfig = defaultPagingConfig(),
    ).cachedIn(viewModelScope)

    fun exit() {
        viewModelScope.launch {
            // signedOut is set only after signOut returns; if signOut throws, the flag stays
            // false.
            signOut()
            signedOut.value = true
        }
    }
}
