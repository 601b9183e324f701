package ua.com.wl.dlp.data.api.responses.embedded.offer.variety.rs

import com.google.gson.annotations.SerializedName

/**
 * The category of a product in the shop's cash register.
 */
data class ProductCategoryDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,
)
