package ua.com.wl.dlp.data.api.responses.social_project

import com.google.gson.annotations.SerializedName

/**
 * After a donation: the project's new total and the consumer's bonuses left.
 */
data class DonateResponse(
    @SerializedName("collected_amount")
    val collectedAmount: String,

    @SerializedName("bonuses_amount")
    val bonusBalance: String,
)
