package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

/*
 * The last pre-order as the home screen tells of it: [orId] opens its detail; one paid online
 * ([isPaymentRequired]) whose payment is not received ([isNotPaid]) offers the payment; an active
 * one not told of yet ([isCreated]) is announced.
 */

internal val LastPreOrder.orId: Int get() = code

internal val LastPreOrder.hasCode: Boolean get() = code > 0

internal val LastPreOrder.isPaymentRequired: Boolean get() = isLocalPayRequired

/** Marked paid, as the payment page left it. */
internal val LastPreOrder.isPaid: Boolean get() = orderInfo.isPaid

internal val LastPreOrder.isNotPaid: Boolean get() = !orderInfo.isPaid

internal val LastPreOrder.isCreated: Boolean get() = isActive && !isSent

/** The payment's reference: the code the payment page knows the order by. */
internal val LastPreOrder.qr: String get() = orderInfo.orderReference

/** The stored pre-order keeps no time: the dialogs show none. */
internal val LastPreOrder.dateTime: String? get() = null

/** The payment state of a pre-order as the server answers it (its payment's is_paid). */
internal enum class PaymentStatus(val response: Boolean) { PAID(true) }

/** Whether the server has received the pre-order's payment; null for one not paid online. */
internal suspend fun HomeFragmentVM.fetchPaymentStatus(order: LastPreOrder) =
    ordersInteractor.loadPreOrder(order.code).map { it?.payment?.isPaid }

/** The server has the payment, the stored order no reference of it: the server's payment is kept. */
internal suspend fun HomeFragmentVM.addQrCode(order: LastPreOrder) {
    ordersInteractor.loadPreOrder(order.code).onSuccessSuspend { response ->
        response?.payment?.let { payment ->
            val paid = order.copy(orderInfo = payment)
            saveLastPreOrderUpdate(ordersInteractor, paid)
            lastPreOrder.value = paid
        }
    }
}

/** The server has no payment for the order: it is kept and told of as one still to be paid. */
internal suspend fun HomeFragmentVM.makeOrderPaid(order: LastPreOrder) {
    val unpaid = order.copy(orderInfo = order.orderInfo.copy(isPaid = false))
    saveLastPreOrderUpdate(ordersInteractor, unpaid)
    lastPreOrder.value = unpaid
}
