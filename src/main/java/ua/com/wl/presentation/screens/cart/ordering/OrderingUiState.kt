/*
 * Events the ordering view model sends its screen: an Alert, as raised by updatePreOrderParams, or
 * an OnlinePayment request.
 */
package ua.com.wl.presentation.screens.cart.ordering

internal sealed class OrderingUiState {
    data class Alert(
        val title: String,
        val message: String
    ) : OrderingUiState()

    data class OnlinePayment(
        val orderId: Int?,
        val payload: String
    ) : OrderingUiState()
}
