package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment

import com.google.gson.annotations.SerializedName

/**
 * What the online payment page needs: the order reference, the sum and currency, and whether it
 * is paid already.
 */
data class PreOrderPaymentDto(
    @SerializedName("order_reference")
    val orderReference: String,

    @SerializedName("amount")
    val amount: String,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("is_paid")
    val isPaid: Boolean,
)
