package ua.com.wl.dlp.data.api.responses.consumer.referral

import com.google.gson.annotations.SerializedName

/**
 * A consumer who signed up with this consumer's invite code.
 */
data class ConsumerReferralsResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("first_name")
    val firstName: String?,

    @SerializedName("mobile_phone")
    val phone: String?,

    @SerializedName("status")
    val status: String,

    @SerializedName("reward")
    val reward: String?,

    @SerializedName("created")
    val created: String,
)
