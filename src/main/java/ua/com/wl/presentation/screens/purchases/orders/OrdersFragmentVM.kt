/*
 * Holds the orders list state: a cached paging stream of orders, loading and login-required flags,
 * and a paging UI state exposed both as a StateFlow and as LiveData.
 */
package ua.com.wl.presentation.screens.purchases.orders

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.defaultPagingConfig

class OrdersFragmentVM(
    application: Application,
    ordersInteractor: OrdersInteractor,
    private val authInteractor: AuthInteractor
) : StatelessFragmentViewModel(application = application) {

    val isLoading = MutableLiveData(false)
    val uiState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)
    /**
     * Derived from uiState, so updates must be made on uiState; this LiveData only mirrors it.
     */
    val pagingState = uiState.asLiveData()

    @JvmField
    val isLoginRequired = MutableLiveData(false)

    /**
     * Built once per view model. cachedIn keeps the loaded pages in viewModelScope, so collectors
     * that resubscribe reuse them instead of starting the stream again.
     */
    val pagingData = ordersInteractor.pagedOrders(1, defaultPagingConfig())
        .cachedIn(scope = viewModelScope)

    private suspend fun signOut() = authInteractor.setAutoLogin(autoLogin = false)
}
