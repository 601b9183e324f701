package ua.com.wl.dlp.data.api.responses.shop.city

import com.google.gson.annotations.SerializedName

/**
 * A city where the business has shops.
 */
data class CityResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("timezone")
    val timezone: String?,

    @SerializedName("shops_count")
    val shopsCount: Int,
)
