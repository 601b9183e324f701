package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * The device the consumer uses: its id and, when known, its push token and platform.
 */
data class DeviceInfoRequest(
    @SerializedName("device_id") private val deviceId: String,
    @SerializedName("notification_token") private val notificationToken: String? = null,
    @SerializedName("platform") private val platform: String? = "ANDROID",
)
