/*
 * Gson maps CASH, BY_CARD and ONLINE to these constants; take the JSON text from value, not name,
 * since CARD is written BY_CARD.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment

import com.google.gson.annotations.SerializedName

enum class PreOrderPaymentMethodEnum(val value: String) {
    @SerializedName("CASH")
    CASH(value = "CASH"),
    @SerializedName("BY_CARD")
    CARD(value = "BY_CARD"),
    @SerializedName("ONLINE")
    ONLINE(value = "ONLINE"),
}
