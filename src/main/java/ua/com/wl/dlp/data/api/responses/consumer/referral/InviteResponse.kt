package ua.com.wl.dlp.data.api.responses.consumer.referral

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.consumer.profile.ProfileResponse

/**
 * Answer to an applied invite code: the consumer's profile with its new referrer.
 */
data class InviteResponse(
    @SerializedName("profile")
    val profile: ProfileResponse,
)
