package ua.com.wl.dlp.data.api.requests.orders.order

import com.google.gson.annotations.SerializedName

/**
 * A rating of an order from 1 to 5 with an optional comment.
 */
data class RateOrderRequest(
    @SerializedName("rate") private val rate: Int,
    @SerializedName("comment") private val comment: String? = null,
)
