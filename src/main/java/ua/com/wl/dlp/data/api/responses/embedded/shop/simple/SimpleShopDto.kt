package ua.com.wl.dlp.data.api.responses.embedded.shop.simple

import com.google.gson.annotations.SerializedName

/**
 * A shop as named inside another object.
 */
data class SimpleShopDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("address")
    val address: String?,
)
