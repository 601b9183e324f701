package ua.com.wl.dlp.data.api.responses.embedded.another

import com.google.gson.annotations.SerializedName

/**
 * A point on the map in degrees.
 */
data class LocationDto(
    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,
)
