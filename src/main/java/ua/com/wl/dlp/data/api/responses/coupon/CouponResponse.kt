package ua.com.wl.dlp.data.api.responses.coupon

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto

/**
 * A coupon of the consumer with its barcode and the period it is valid in.
 */
data class CouponResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("thumb_image")
    val imageUrl: String?,

    @SerializedName("barcode")
    val barcode: String,

    @SerializedName("is_used")
    val isUsed: Boolean,

    @SerializedName("dates_range")
    val datesRange: DatesRangeDto?,
)
