package ua.com.wl.dlp.data.db.entities.embedded.shop

import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderOperatorCallback

/**
 * What the consumer chose on the ordering screen of a shop, kept with the shop until ordered.
 */
data class ShopPreOrderParams(
    val date: String? = null,
    val time: String? = null,
    val deliveryType: PreOrderDeliveryType? = null,
    val paymentMethod: PreOrderPaymentMethod? = null,
    val paymentCard: String? = null,
    val cash: String? = null,
    val street: String? = null,
    val house: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val office: String? = null,
    val intercomCode: String? = null,
    val tableNumber: String? = null,
    val tableCode: String? = null,
    val personCount: String? = null,
    val comment: String? = null,
    val useBonuses: Boolean = false,
    val shopCheckoutVisible: Boolean = false,
    val operatorCallback: PreOrderOperatorCallback? = null,
)
