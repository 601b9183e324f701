/*
 * Holds the purchase fetched for orderId, along with the rating form state that the screen writes
 * into. Loading starts in init. send posts the rating and comment, and on success clears the error
 * and reloads, so the rate shown comes back from the server rather than being set locally.
 * Failures of either call land in error.
 */
package ua.com.wl.presentation.screens.order.rate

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
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.domain.interactors.OrdersInteractor

/**
 * The purchase of the "rate_id" argument as the server has it, and its rating: the chosen
 * [rating] with the [comment] is sent, then the purchase is loaded again and shows as rated.
 */
class OrderRateFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    application: Application,
    private val ordersInteractor: OrdersInteractor,
) : StatelessFragmentViewModel(application) {

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OrderRateFragmentVM>

    /**
     * A missing argument reads as 0.
     */
    private val orderId = extras.getInt("rate_id")

    val order = MutableStateFlow<OrderResponse?>(null)
    /**
     * Stays 0 until the rating view reports a change, so sending without touching it sends 0.
     */
    val rating = MutableStateFlow(0)
    val comment = MutableStateFlow("")
    val error = MutableStateFlow<Throwable?>(null)

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            ordersInteractor.loadOrder(orderId)
                .onSuccess { order.value = it }
                .onFailure { error.value = it }
        }
    }

    fun send() {
        viewModelScope.launch {
            // A blank comment is sent as null, so "  " reaches the server as no comment.
            ordersInteractor.rateOrder(orderId, RateOrderRequest(rating.value, comment.value.ifBlank { null }))
                .onSuccess {
                    error.value = null
                    // The old order stays shown until the reload replaces it; a failing reload
                    // sets error again.
                    load()
                }
                .onFailure { error.value = it }
        }
    }
}
