package ua.com.wl.utils

import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse

/**
 * Promotions are the same item when their ids match.
 */
object PromotionDiff : DiffUtil.ItemCallback<PromotionResponse>() {
    override fun areItemsTheSame(oldItem: PromotionResponse, newItem: PromotionResponse) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: PromotionResponse, newItem: PromotionResponse) = oldItem == newItem
}
