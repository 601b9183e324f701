/*
 * One pre-order receipt line as Gson reads it: a Float count that allows fractional quantities
 * with an optional weight unit, prices as strings, and a nested offer.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt

import com.google.gson.annotations.SerializedName

data class PreOrderReceiptDto(
    @SerializedName("count")
    val count: Float,

    @SerializedName("price")
    val price: String,

    @SerializedName("discount_price")
    val discountPrice: String?,

    @SerializedName("weight_unit")
    val weightUnit: String?,

    @SerializedName("offer")
    val offer: PreOrderOfferDto,
)
