package ua.com.wl.dlp.data.api.requests.orders.pre_order

import com.google.gson.annotations.SerializedName

/**
 * A pre-order of the offers in items from a shop, ready at readinessTime (yyyy-MM-dd HH:mm).
 */
data class PreOrderRequest(
    @SerializedName("shop") private val shopId: Int,
    @SerializedName("trade_items") private val items: List<PreOrderItem>,
    @SerializedName("params") private val params: PreOrderParams,
    @SerializedName("readiness_time") private val readinessTime: String?,
    @SerializedName("pay_with_bonuses") private val payWithBonuses: Boolean = false,
    @SerializedName("comment") private val comment: String? = null,
)
