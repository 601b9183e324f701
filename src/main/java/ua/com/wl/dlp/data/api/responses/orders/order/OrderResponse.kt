package ua.com.wl.dlp.data.api.responses.orders.order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion.OrderPromotion

/**
 * One purchase in full, with its receipt lines and the promotions applied to it.
 */
class OrderResponse : BaseOrderResponse() {
    @SerializedName("receipt")
    var receipt: List<PreOrderReceiptDto> = emptyList()
        private set

    @SerializedName("promotions")
    var promotions: List<OrderPromotion> = emptyList()
        private set
}
