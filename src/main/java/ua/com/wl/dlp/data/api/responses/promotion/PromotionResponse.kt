package ua.com.wl.dlp.data.api.responses.promotion

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto
import ua.com.wl.dlp.data.api.responses.embedded.promotion.PromotionCriteriaDto
import ua.com.wl.dlp.data.api.responses.embedded.promotion.PromotionTypeEnum

/**
 * A discount or cash-back promotion. percent arrives as a string ("10.00").
 */
data class PromotionResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("thumb_image")
    val imageUrl: String?,

    @SerializedName("type")
    val type: PromotionTypeEnum,

    @SerializedName("percent")
    val percent: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("dates_range")
    val datesRange: DatesRangeDto?,

    @SerializedName("criteria")
    val criteria: PromotionCriteriaDto?,
) {
    // Discount types end in _DISCOUNT, the others are cash-back.
    val isDiscount: Boolean
        get() = type.value.endsWith("_DISCOUNT")
}
