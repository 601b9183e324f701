package ua.com.wl.dlp.data.db.entities.embedded.promotion

import com.google.gson.annotations.SerializedName

/**
 * When a promotion applied to an order runs.
 */
data class PromotionCriteria(
    @SerializedName("dates_range")
    val datesRange: PromotionDatesRange?,
)

data class PromotionDatesRange(
    @SerializedName("start_date")
    val dateFrom: String?,
    @SerializedName("end_date")
    val dateTo: String?,
)
