package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * One token: the access token for verification and log-out, the refresh token for a refresh.
 */
data class TokenRequest(
    @SerializedName("token") private val token: String?,
)
