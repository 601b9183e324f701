/*
 * Loads the latest pre-order and publishes it to lastPreOrder, but coded, paid orders first get
 * their payment status fetched on the IO dispatcher.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.withContext
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.utils.ioDispatcher

internal suspend fun HomeFragmentVM.checkIfPreOrderIsPaid() {
    // With no stored pre-order, nothing is published and lastPreOrder keeps its earlier value.
    val preOrder = ordersInteractor.loadLastPreOrder() ?: return

    // Only orders that have a code and are marked paid need their payment status checked
    if (!preOrder.hasCode || !preOrder.isPaid) {
        lastPreOrder.setLiveValue(preOrder)
        return
    }

    withContext(ioDispatcher) { fetchPaymentStatus(preOrder) }
        .onSuccessSuspend {
            with(preOrder) {
                if (it == PaymentStatus.PAID.response) {
                    if (qr.isNotEmpty()) {
                        lastPreOrder.setLiveValue(this)
                    } else {
                        // A confirmed-paid order with an empty qr goes to addQrCode rather than
                        // being published here.
                        addQrCode(this)
                    }
                } else {
                    makeOrderPaid(this)
                }
            }
        }
}
