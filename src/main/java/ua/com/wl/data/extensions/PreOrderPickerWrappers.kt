package ua.com.wl.data.extensions

import android.content.Context
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.deliveryWindow
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod

/** A row of the ordering screen's delivery type picker. */
data class DeliveryTypeWrapper(val deliveryType: PreOrderDeliveryType?)

/** A row of the ordering screen's payment method picker. */
data class PaymentMethodWrapper(val paymentMethod: PreOrderPaymentMethod?)

/** A delivery type with the text its picker row shows. */
data class StringDeliveryType(val a: String, val b: PreOrderDeliveryType)

/**
 * The delivery types the shop's pre-orders allow (none while it takes no pre-orders), and the
 * same with their texts.
 */
fun preOrderDeliveryTypes(context: Context, shop: Shop): Pair<List<PreOrderDeliveryType>, List<StringDeliveryType>> {
    val permissions = shop.permissions?.takeIf { it.isPreOrderAllowed }
    val types = listOfNotNull(
        PreOrderDeliveryType.DELIVERY.takeIf { permissions?.isDeliveryAllowed == true },
        PreOrderDeliveryType.TAKEAWAY.takeIf { permissions?.isTakeawayAllowed == true },
        PreOrderDeliveryType.IN_PLACE.takeIf { permissions?.isInPlaceAllowed == true }
    )
    return types to types.map { StringDeliveryType(context.getString(it.title), it) }
}

val PreOrderDeliveryType.title: Int
    get() = when (this) {
        PreOrderDeliveryType.DELIVERY -> R.string.DELIVERY
        PreOrderDeliveryType.TAKEAWAY -> R.string.TAKEAWAY
        PreOrderDeliveryType.IN_PLACE -> R.string.IN_PLACE
    }

val PreOrderPaymentMethod.title: Int
    get() = when (this) {
        PreOrderPaymentMethod.CASH -> R.string.PAYMENT_CASH
        PreOrderPaymentMethod.CARD -> R.string.PAYMENT_CARD
        PreOrderPaymentMethod.ONLINE -> R.string.PAYMENT_ONLINE
    }

/** The params with the soonest date and time the shop can have the pre-order ready, [minutes] from now. */
fun Shop.preOrderParamsFor(ruLocale: Boolean, minutes: Int, params: ShopPreOrderParams): ShopPreOrderParams =
    deliveryWindow(ruLocale, minutes).let { (date, time) -> params.copy(date = date, time = time) }
