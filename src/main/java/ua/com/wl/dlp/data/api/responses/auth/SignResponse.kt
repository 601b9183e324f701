package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName

/**
 * The token pair given on sign-in and sign-up.
 */
data class SignResponse(
    @SerializedName("access")
    val authToken: String,

    @SerializedName("refresh")
    val refreshToken: String,
)
