package ua.com.wl.dlp.data.api.requests.consumer.referral

import com.google.gson.annotations.SerializedName

/**
 * The invite code of the consumer who invited this one.
 */
data class InviteRequest(
    @SerializedName("invite_code") private val inviteCode: String,
)
