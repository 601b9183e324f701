/*
 * City of a shop as Gson reads it, with its timezone kept as a plain non-null string.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop

import com.google.gson.annotations.SerializedName

data class ShopCityDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("timezone")
    val timezone: String,
)
