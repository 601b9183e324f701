package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

/**
 * A reward for a regular customer: after visitsCount visits.
 */
data class ShopRewardRegularResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("visits_count")
    val visitsCount: Int,

    @SerializedName("reward")
    val reward: String,

    @SerializedName("description")
    val description: String?,
)
