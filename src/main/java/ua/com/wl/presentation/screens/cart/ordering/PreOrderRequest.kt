/*
 * Sends a pre-order off the main thread and reports each stage through vm.pendingEvent. It sets
 * Loading first, then a success state, a failure, or an empty state from the status branch. On
 * success it also starts response handling in the view model scope and logs analytics.
 */
package ua.com.wl.presentation.screens.cart.ordering

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.core.extensions.setLiveSuccessState
import ua.com.wl.core.extensions.setEmptyLiveState
import ua.com.wl.core.extensions.toJson2
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentMethodEnum
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

internal suspend fun preOrderRequest(
    vm: OrderingFragmentVM,
    preOrderParams: ShopPreOrderParams,
    shopId: Int,
    cart: List<Offer>
) {
    // Set before switching threads, so a progress state shows while the request runs.
    vm.pendingEvent.setLiveValue(UiState.Loading(false))

    // The request runs on ioDispatcher, and the function resumes on the caller's context for the
    // state updates that follow.
    val result = withContext(ioDispatcher) {
        sendPreOrder(vm, preOrderParams, shopId, cart)
    }

    result.onStatus(onPreOrderStatus(vm))
        .onSuccess { preOrder ->
            vm.viewModelScope.launch { handlePreOrderResponse(preOrder, vm) }
            // The delivery type is logged only when it is delivery.
            preOrder?.params?.deliveryType?.value?.also {
                if (it == PreOrderDeliveryType.DELIVERY.value)
                    vm.analytics.logDeliveryType(it)
            }
            vm.analytics.logPreOrder()
            // Online payment passes the order id and the payment data as JSON to the UI; any other
            // method sets a success state with null.
            if (preOrder?.params?.paymentMethod == PreOrderPaymentMethodEnum.ONLINE) {
                vm.pendingEvent.setLiveSuccessState(
                    OrderingUiState.OnlinePayment(preOrder.orderId, toJson2(preOrder.payment))
                )
            } else {
                vm.pendingEvent.setLiveSuccessState(null)
            }
        }
        .onFailure { vm.pendingEvent.setLiveValue(UiState.Failure(it)) }
        .onStatus { vm.pendingEvent.setEmptyLiveState() }
}
