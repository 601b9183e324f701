package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

/**
 * A reward for a receipt of at least amountFrom: bonuses or a percent, as a string.
 */
data class ShopRewardReceiptResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("amount_from")
    val amountFrom: String,

    @SerializedName("reward")
    val reward: String,

    @SerializedName("description")
    val description: String?,
)
