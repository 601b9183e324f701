/*
 * Holds the diff callback for offers as a property: rows match by id and rebind only when the
 * offers are unequal.
 */
package ua.com.wl.utils

import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.dlp.data.db.entities.offer.Offer

object OfferDiff {

    val callback = object : DiffUtil.ItemCallback<Offer>() {
        override fun areItemsTheSame(oldItem: Offer, newItem: Offer) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Offer, newItem: Offer) = oldItem == newItem
    }
}
