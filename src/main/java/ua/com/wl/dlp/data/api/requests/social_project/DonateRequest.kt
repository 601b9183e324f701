package ua.com.wl.dlp.data.api.requests.social_project

import com.google.gson.annotations.SerializedName

/**
 * Bonuses given to a social project, as a string amount, with an optional message.
 */
data class DonateRequest(
    @SerializedName("amount") private val amount: String,
    @SerializedName("message") private val message: String? = null,
)
