package ua.com.wl.dlp.data.api.responses.embedded.promotion

import com.google.gson.annotations.SerializedName

/**
 * What a promotion applies to: a least receipt sum, offers, products or categories.
 */
data class PromotionCriteriaDto(
    @SerializedName("min_receipt_sum")
    val minReceiptSum: String?,

    @SerializedName("offers")
    val offers: List<PromotionOfferDto>,

    @SerializedName("products")
    val products: List<PromotionProductDto>,
)
