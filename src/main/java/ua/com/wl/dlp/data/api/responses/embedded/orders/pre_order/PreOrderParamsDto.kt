package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderParams
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentMethodEnum

/**
 * How a pre-order is handed over and paid, as the server stored it.
 */
data class PreOrderParamsDto(
    @SerializedName("delivery_type")
    val deliveryType: PreOrderParams.DeliveryType?,

    @SerializedName("payment_method")
    val paymentMethod: PreOrderPaymentMethodEnum?,

    @SerializedName("street")
    val streetName: String?,

    @SerializedName("house_number")
    val houseNumber: String?,

    @SerializedName("table_number")
    val tableNumber: String?,

    @SerializedName("persons_quantity")
    val personsCount: Int?,
)
