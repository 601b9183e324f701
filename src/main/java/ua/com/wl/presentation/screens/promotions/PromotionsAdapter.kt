/*
 * Binds paged PromotionResponse items to item_promotion rows, with item comparison left to
 * PromotionDiff passed to the paging base. Each holder loads the item's image into the thumbnail
 * and forwards row clicks to onItemClick. The holder keeps the image request from its latest bind
 * so that onUnbind can clear it.
 */
package ua.com.wl.presentation.screens.promotions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.Request
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.databinding.ItemPromotionBinding
import ua.com.wl.presentation.views.adapters.RecyclerViewPagingAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.PromotionDiff
import ua.com.wl.utils.ScaleType
import ua.com.wl.utils.loadImage

class PromotionsAdapter : RecyclerViewPagingAdapter<PromotionResponse, PromotionsAdapter.PromotionItemViewHolder>(PromotionDiff) {
    /**
     * Set by the owner, and clicks are ignored while it is null. It is read when a click happens,
     * so replacing it also affects rows that are already bound.
     */
    var onItemClick: ((PromotionResponse) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionItemViewHolder {
        return PromotionItemViewHolder(parent.inflate(R.layout.item_promotion))
    }

    inner class PromotionItemViewHolder(view: View) :
        LifecycleBindingViewHolder<ItemPromotionBinding, PromotionResponse>(view) {
        /**
         * This is the latest image load started by onSafeBind, and it stays null until the first
         * bind.
         */
        private var imageRequest: Request? = null

        override fun onUnbind() {
            // Clearing here stops a pending load from landing in this view after it has been
            // unbound.
            imageRequest?.clear()
            super.onUnbind()
        }

        override fun onSafeBind(item: PromotionResponse) {
            with(binding) {
                // Overwrites the previous request reference, so only the latest request is cleared
                // on unbind.
                imageRequest = thumbImageView.loadImage(item.imageUrl, R.drawable.pic_no_image_promotion, R.drawable.pic_no_image_promotion, R.drawable.pic_no_image_promotion, ScaleType.CENTER_CROP)
            }
            // The listener runs in the holder's lifecycleScope and captures this bind's item, so a
            // click reports the item the row was last bound with.
            itemView.clicks(scope = lifecycleScope) {
                onItemClick?.invoke(item)
            }
        }
    }
}
