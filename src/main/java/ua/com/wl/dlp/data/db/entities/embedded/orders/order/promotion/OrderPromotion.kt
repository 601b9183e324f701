package ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionCriteria
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionType

/**
 * A promotion applied to an order: its [title], [description], [percent] and when it runs.
 */
data class OrderPromotion(
    val type: PromotionType?,
    @SerializedName("name")
    val title: String? = null,
    val description: String? = null,
    val percent: String? = null,
    val criteria: PromotionCriteria? = null,
)
