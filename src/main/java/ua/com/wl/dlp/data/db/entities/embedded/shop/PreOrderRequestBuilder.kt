package ua.com.wl.dlp.data.db.entities.embedded.shop

import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderItem
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback
import ua.com.wl.dlp.data.db.entities.offer.Offer

/**
 * The pre-order request of a shop's cart: each offer with its cart count, the params the user
 * chose, and the readiness time given.
 */
fun buildPreOrderRequest(
    cart: List<Offer>,
    shopId: Int,
    preOrderParams: ShopPreOrderParams,
    deliveryTime: String?
): PreOrderRequest = PreOrderRequest(
    shopId = shopId,
    items = cart.map { PreOrderItem(offer = it.id, count = it.preOrderCount.toFloat()) },
    params = PreOrderParams(
        deliveryType = PreOrderParams.DeliveryType.valueOf(preOrderParams.deliveryType!!.name),
        streetName = preOrderParams.street,
        houseNumber = preOrderParams.house,
        houseEntrance = preOrderParams.entrance,
        intercomCode = preOrderParams.intercomCode,
        floorNumber = preOrderParams.floor,
        officeNumber = preOrderParams.office,
        tableNumber = preOrderParams.tableNumber,
        personsCount = preOrderParams.personCount?.toIntOrNull(),
        paymentMethod = PreOrderParams.PaymentMethod.valueOf(preOrderParams.paymentMethod!!.name),
        paymentBanknote = preOrderParams.cash,
        operatorCallback = PreOrderParams.OperatorCallback.valueOf(
            (preOrderParams.operatorCallback ?: PreOrderOperatorCallback.WAITING).name
        )
    ),
    readinessTime = deliveryTime,
    payWithBonuses = preOrderParams.useBonuses,
    comment = preOrderParams.comment
)
