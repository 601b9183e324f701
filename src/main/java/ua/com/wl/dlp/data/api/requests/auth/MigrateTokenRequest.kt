package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * A token of the older API, exchanged for a token pair of this one.
 */
data class MigrateTokenRequest(
    @SerializedName("token") private val token: String,
)
