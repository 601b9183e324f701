package ua.com.wl.dlp.data.api.responses.orders.pre_order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.PreOrderParamsDto
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto

/**
 * One pre-order in full: its hand-over and payment, receipt lines and, for online payment, what
 * the payment page needs.
 */
class PreOrderResponse : BasePreOrderResponse() {
    @SerializedName("params")
    var params: PreOrderParamsDto? = null
        private set

    @SerializedName("payment")
    var payment: PreOrderPaymentDto? = null
        private set

    @SerializedName("receipt")
    var receipt: List<PreOrderReceiptDto> = emptyList()
        private set

    @SerializedName("comment")
    var comment: String? = null
        private set
}
