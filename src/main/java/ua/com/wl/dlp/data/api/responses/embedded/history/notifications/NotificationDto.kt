package ua.com.wl.dlp.data.api.responses.embedded.history.notifications

import com.google.gson.annotations.SerializedName

/**
 * The ids a notification points to; only those of its type are set.
 */
data class NotificationDto(
    @SerializedName("charity_id")
    val socialProjectId: Int?,

    @SerializedName("rank_id")
    val rankId: Int?,

    @SerializedName("shop_id")
    val shopId: Int?,

    @SerializedName("offer_id")
    val offerId: Int?,

    @SerializedName("promotion_id")
    val promotionId: Int?,

    @SerializedName("coupon_id")
    val couponId: Int?,

    @SerializedName("news_item_id")
    val articleId: Int?,

    @SerializedName("table_reservation_id")
    val tableReservationId: Int?,

    @SerializedName("pre_order_id")
    val preOrderId: Int?,

    @SerializedName("order_id")
    val orderId: Int?,
)
