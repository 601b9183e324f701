package ua.com.wl.dlp.data.api.responses.orders.order.rate

import com.google.gson.annotations.SerializedName

/**
 * The consumer's rating of an order.
 */
data class BaseOrderRateResponse(
    @SerializedName("rate")
    val rate: Int,

    @SerializedName("comment")
    val comment: String?,
)
