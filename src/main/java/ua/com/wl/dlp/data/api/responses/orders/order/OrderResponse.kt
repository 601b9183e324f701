package ua.com.wl.dlp.data.api.responses.orders.order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto

/**
 * One purchase in full, with its receipt lines.
 */
class OrderResponse : BaseOrderResponse() {
    @SerializedName("receipt")
    var receipt: List<PreOrderReceiptDto> = emptyList()
        private set
}
