/*
 * Builds a LastPreOrder record from a pre-order response and stores it through the view model's
 * ordersInteractor. Nothing is saved when the response or its orderInfo is null.
 */
package ua.com.wl.presentation.screens.cart.ordering

import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderStatusEnum
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentMethodEnum
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.utils.currentDateTime
import ua.com.wl.utils.compareDates

internal class LastPreOrderSaver(
    private val vm: OrderingFragmentVM,
    private val preOrderResponse: PreOrderResponse?
) {

    suspend fun save() {
        preOrderResponse?.let { response ->
            response.orderInfo?.let { orderInfo ->
                // Date and time of the pre-order, joined for parsing
                val serviceHours = "${response.date} ${response.time}"
                // Every saved record uses id 1. isLocalPayRequired is true only for the ONLINE
                // payment method. isActive needs all of these: the response has an order, its
                // status is neither REJECTED nor CLOSED, and the service time is now or later when
                // both are read as yyyy-MM-dd HH:mm, so the comparison is to the minute.
                val lastPreOrder = LastPreOrder(
                    id = 1,
                    code = response.id,
                    orderInfo = orderInfo,
                    isLocalPayRequired = response.preOrderParams?.paymentMethod == PreOrderPaymentMethodEnum.ONLINE,
                    isActive = response.order != null && response.status != PreOrderStatusEnum.REJECTED
                            && response.status != PreOrderStatusEnum.CLOSED
                            && compareDates(
                        "yyyy-MM-dd HH:mm",
                        serviceHours,
                        currentDateTime("yyyy-MM-dd HH:mm", null)
                    ).nowOrAfter(),
                    isNeedCache = true
                )
                vm.ordersInteractor.saveLastPreOrder(lastPreOrder)
            }
        }
    }

}
