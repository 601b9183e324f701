/*
 * Promotion offer as Gson reads it; the JSON short_description lands in about, and the optional
 * item object lands in variant.
 */
package ua.com.wl.dlp.data.api.responses.embedded.promotion

import com.google.gson.annotations.SerializedName

import ua.com.wl.dlp.data.api.responses.embedded.offer.variety.OfferVariantDto

data class PromotionOfferDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("short_description")
    val about: String,

    @SerializedName("item")
    val variant: OfferVariantDto?,
)
