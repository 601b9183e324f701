package ua.com.wl.data.extensions

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod

/** A row of the ordering screen's delivery type picker. */
data class DeliveryTypeWrapper(val deliveryType: PreOrderDeliveryType?)

/** A row of the ordering screen's payment method picker. */
data class PaymentMethodWrapper(val paymentMethod: PreOrderPaymentMethod?)
