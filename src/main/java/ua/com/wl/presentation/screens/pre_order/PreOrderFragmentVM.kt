/*
 * Loads one pre-order by id, on creation and on each refresh call, and exposes the response and a
 * load state to the screen. refresh first clears the pre-order shown, then sets Loading. It ends
 * in Success with the new response, or in Failure with preOrder left null.
 */
package ua.com.wl.presentation.screens.pre_order

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.presentation.screens.UiState

/**
 * One pre-order ("pre_order_id") as the server has it now; each refresh reloads it, so a payment
 * attempt shows its outcome.
 */
class PreOrderFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    val configurator: Configurator,
    private val ordersInteractor: OrdersInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * 0 when the argument is missing.
     */
    private val preOrderId = bundle.getInt("pre_order_id")

    val preOrder = MutableStateFlow<PreOrderResponse?>(null)
    /**
     * Carries only the state; the data itself lives in preOrder, hence Unit.
     */
    val loadState = MutableStateFlow<UiState<Unit>>(UiState.NONE)

    init {
        refresh()
    }

    /** Drops the pre-order shown until the server's answer arrives, so collectors see only that. */
    fun refresh() {
        preOrder.value = null
        viewModelScope.launch {
            loadState.value = UiState.Loading()
            // On failure preOrder stays null, which the screen reads as a cue to show only the
            // error.
            ordersInteractor.loadPreOrder(preOrderId)
                .onSuccess { preOrder.value = it; loadState.value = UiState.Success(Unit) }
                .onFailure { loadState.value = UiState.Failure(it) }
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<PreOrderFragmentVM>
}
