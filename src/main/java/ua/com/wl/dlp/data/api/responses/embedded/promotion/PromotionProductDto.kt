/*
 * Product attached to a promotion as Gson reads it, with an optional category and photo.
 */
package ua.com.wl.dlp.data.api.responses.embedded.promotion

import com.google.gson.annotations.SerializedName

import ua.com.wl.dlp.data.api.responses.embedded.offer.variety.rs.ProductCategoryDto

/**
 * The about field is filled from the JSON key price, so it carries the price text.
 */
data class PromotionProductDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("category")
    val productCategory: ProductCategoryDto?,

    @SerializedName("name")
    val name: String,

    @SerializedName("price")
    val about: String,

    @SerializedName("photo")
    val photo: String?,
)
