package ua.com.wl.data.extensions

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.shop.Shop

/**
 * The payment methods of a pre-order: none while the shop takes no pre-orders, otherwise all of
 * them, whatever the delivery type.
 */
@Suppress("UNUSED_PARAMETER")
fun Shop.getAvailablePaymentMethods(deliveryType: PreOrderDeliveryType?): List<PreOrderPaymentMethod> =
    if (permissions?.isPreOrderAllowed == true) PreOrderPaymentMethod.entries.toList() else emptyList()
