/*
 * Lists the cart's offers in a RecyclerView, where each row reports its taps through three
 * callbacks that the owner sets. On each bind, the row, its + button and its − button get click
 * handlers that pass the bound offer to onOfferClick, onIncrementClick or onDecrementClick.
 */
package ua.com.wl.presentation.screens.cart

import android.view.ViewGroup
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.databinding.ItemCartBinding
import ua.com.wl.presentation.views.adapters.RecyclerViewAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder

/**
 * The offers of the cart, each with its count and the + and − that change it.
 */
class CartAdapter : RecyclerViewAdapter<Offer, CartAdapter.CartItemViewHolder>() {

    /**
     * A callback left null makes its taps do nothing.
     */
    var onOfferClick: ((Offer) -> Unit)? = null
    var onIncrementClick: ((Offer) -> Unit)? = null
    var onDecrementClick: ((Offer) -> Unit)? = null

    /** The cart's offers replace the listed ones. */
    fun submitData(offers: List<Offer>) = updateData(offers, false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CartItemViewHolder(parent.inflate(R.layout.item_cart))

    inner class CartItemViewHolder(view: android.view.View) : LifecycleBindingViewHolder<ItemCartBinding, Offer>(view) {

        // The handlers are bound again on every bind, so a recycled holder reports its current
        // offer. They run in the holder's lifecycleScope.
        override fun onSafeBind(item: Offer) {
            itemView.clicks(scope = lifecycleScope) { onOfferClick?.invoke(item) }
            binding.increaseButton.clicks(scope = lifecycleScope) { onIncrementClick?.invoke(item) }
            binding.decreaseButton.clicks(scope = lifecycleScope) { onDecrementClick?.invoke(item) }
        }
    }
}
