package ua.com.wl.dlp.data.api.responses.consumer.info

import com.google.gson.annotations.SerializedName

/**
 * The business's settings for the app.
 */
data class BusinessInfoResponse(
    @SerializedName("name")
    val name: String?,

    @SerializedName("privacy_policy_version")
    val privacyPolicyVersion: String?,

    @SerializedName("privacy_policy_link")
    val privacyPolicyLink: String?,

    @SerializedName("is_referral_enabled")
    val isReferralEnabled: Boolean,

    @SerializedName("referral_referrer_reward")
    val referralReferrerReward: String?,

    @SerializedName("referral_new_user_reward")
    val referralNewUserReward: String?,

    @SerializedName("is_pre_order_enabled")
    val isPreOrderEnabled: Boolean,

    @SerializedName("is_booking_enabled")
    val isBookingEnabled: Boolean,

    @SerializedName("support_phone")
    val supportPhone: String?,

    @SerializedName("support_email")
    val supportEmail: String?,
)
