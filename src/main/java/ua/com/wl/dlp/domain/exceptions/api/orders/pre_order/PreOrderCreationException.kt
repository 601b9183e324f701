/*
 * Turns pre-order creation failures into user text by reading the exception message as an error
 * code for bonuses, readiness time, delivery type, shop or trade items.
 */
package ua.com.wl.dlp.domain.exceptions.api.orders.pre_order

import android.content.Context
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.exceptions.api.ApiException

class PreOrderCreationException(message: String?, cause: Throwable?) : ApiException(message, cause) {

    override fun getLocalizedMessage(context: Context): String {
        // Only these five exact codes get specific strings. A null message, or a code with
        // different case or spacing, falls through to ApiException's generic handling.
        return when(message) {
            "PAY_WITH_BONUSES_INVALID" -> context.getString(R.string.dlp_error_pre_order_illegal_flag_use_bonuses)
            "READINESS_TIME_INVALID" -> context.getString(R.string.dlp_error_pre_order_incorrect_readiness_time)
            "DELIVERY_TYPE_INVALID_CHOICE" -> context.getString(R.string.dlp_error_pre_order_invalid_delivery_type)
            "SHOP_REQUIRED" -> context.getString(R.string.dlp_error_shop_required)
            "PRE_ORDER_TRADE_ITEMS_INVALID" -> context.getString(R.string.dlp_error_pre_order_invalid_trade_items)
            else -> super.getLocalizedMessage(context)
        }
    }
}
