package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName

/**
 * The token pair given by verification, refresh and migration.
 */
data class TokenResponse(
    @SerializedName("access")
    val authToken: String,

    @SerializedName("refresh")
    val refreshToken: String,
)
