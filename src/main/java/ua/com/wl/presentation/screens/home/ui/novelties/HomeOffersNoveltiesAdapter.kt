/*
 * Shows the novelty offers in a horizontal RecyclerView, each row hosting its own ComposeView.
 * HomeSections assigns the click callbacks, the cart lookup and the pre-order flag before binding
 * and keeps them current. Each bound card collects its cart item from the lookup's flow, so its
 * counter follows the cart without rebinding. The counter callbacks are handed the offer with
 * cartStatus set from that cart item.
 */
package ua.com.wl.presentation.screens.home.ui.novelties

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.databinding.ItemOfferNoveltyBinding

/**
 * The novelty offers of the current shop, one card each (name and price, the discount price when
 * there is one) with its pre-order counter where the shop takes pre-orders ([isPreOrderAllowed]):
 * how much of it the cart holds ([cartItem]), "+" and "−" going to [onCounterClick]. A tap on a
 * card goes to [onOfferClick].
 */
class HomeOffersNoveltiesAdapter @Inject constructor() :
    PagingDataAdapter<Offer, HomeOffersNoveltiesAdapter.NoveltyViewHolder>(NoveltyDiff) {

    /**
     * While this is null, a tap on a card does nothing.
     */
    var onOfferClick: ((Offer) -> Unit)? = null

    /** The offer, with whether it is in the cart (cartStatus), and whether one more step goes in. */
    var onCounterClick: ((Offer, Boolean) -> Unit)? = null

    /**
     * Gives, per offer, a flow of its cart item; null is emitted when the offer is not in the
     * cart.
     */
    var cartItem: ((Offer) -> Flow<Cart?>)? = null

    /**
     * This is Compose state, so changing it recomposes every bound card without notifying the
     * adapter.
     */
    var isPreOrderAllowed by mutableStateOf(false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoveltyViewHolder {
        val binding = ItemOfferNoveltyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The item's composition survives the view being detached and recycled; it is disposed
        // only when the view tree's lifecycle is destroyed.
        binding.novelty.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        return NoveltyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoveltyViewHolder, position: Int) {
        // getItem also reports the access to Paging, which drives loading further pages. A null
        // placeholder returns before any content is set.
        val offer = getItem(position) ?: return
        holder.binding.novelty.setContent {
            // The flow is made once per offer id in this composition. Its value is null until the
            // first emission.
            val cart by remember(offer.id) { cartItem?.invoke(offer) ?: flowOf(null) }.collectAsState(null)
            // cartStatus is 1 when a cart item exists and 0 otherwise; this copy is what the
            // counter buttons send.
            val inCart = offer.copy(cartStatus = if (cart != null) 1 else 0)
            Column(
                Modifier
                    .width(160.dp)
                    .clickable { onOfferClick?.invoke(offer) }
                    .padding(12.dp)
            ) {
                Text(
                    text = offer.name ?: "",
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // The discount price is shown in place of the price when there is one.
                Text(text = offer.discountPrice ?: offer.price ?: "")
                if (isPreOrderAllowed) Row {
                    cart?.let {
                        Text("−", Modifier.clickable { onCounterClick?.invoke(inCart, false) }.padding(8.dp))
                        // Drops a trailing ".0", so "2.0" reads "2" and "2.5" stays as it is.
                        Text(it.quantity.toString().removeSuffix(".0"), Modifier.padding(8.dp))
                    }
                    Text("+", Modifier.clickable { onCounterClick?.invoke(inCart, true) }.padding(8.dp))
                }
            }
        }
    }

    class NoveltyViewHolder(val binding: ItemOfferNoveltyBinding) : RecyclerView.ViewHolder(binding.root)

    private object NoveltyDiff : DiffUtil.ItemCallback<Offer>() {

        override fun areItemsTheSame(oldItem: Offer, newItem: Offer) = oldItem.id == newItem.id

        /**
         * Contents are compared with equals, so any changed field rebinds the card.
         */
        override fun areContentsTheSame(oldItem: Offer, newItem: Offer) = oldItem == newItem
    }
}
