package ua.com.wl.dlp.data.api.responses.embedded.offer.variety

import com.google.gson.annotations.SerializedName

/**
 * How an offer is sold: by UNIT or by WEIGHT. Prices arrive as strings; weightUnit names the unit
 * of a weight offer (kg, g).
 */
data class OfferVariantDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("type")
    val type: String,

    @SerializedName("price_by_unit")
    val priceByUnit: String?,

    @SerializedName("price_by_weight")
    val priceByWeight: String?,

    @SerializedName("weight_unit")
    val weightUnit: String?,
)
