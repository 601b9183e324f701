/*
 * Serializes one pre-order line as offer and count; the Float count allows fractional quantities.
 */
package ua.com.wl.dlp.data.api.requests.orders.pre_order

import com.google.gson.annotations.SerializedName

data class PreOrderItem(
	@SerializedName("offer") private val offer: Int,
	@SerializedName("count") private val count: Float,
) {
	class Builder {
		@JvmField var offer: Int = 0
		@JvmField var count: Float = 0F
	}
}
