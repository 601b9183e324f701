package ua.com.wl.presentation.screens.home.ui.novelties

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.databinding.ItemOfferNoveltyBinding

/**
 * The novelty offers of the current shop, one card each (name and price, the discount price when
 * there is one). A tap on a card goes to [onOfferClick].
 */
class HomeOffersNoveltiesAdapter @Inject constructor() :
    ListAdapter<BaseOfferResponse, HomeOffersNoveltiesAdapter.NoveltyViewHolder>(NoveltyDiff) {

    var onOfferClick: ((BaseOfferResponse) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoveltyViewHolder {
        val binding = ItemOfferNoveltyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.novelty.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        return NoveltyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoveltyViewHolder, position: Int) {
        val offer = getItem(position)
        holder.binding.novelty.setContent {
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
                Text(text = offer.discountPrice ?: offer.price ?: "")
            }
        }
    }

    class NoveltyViewHolder(val binding: ItemOfferNoveltyBinding) : RecyclerView.ViewHolder(binding.root)

    private object NoveltyDiff : DiffUtil.ItemCallback<BaseOfferResponse>() {

        override fun areItemsTheSame(oldItem: BaseOfferResponse, newItem: BaseOfferResponse) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BaseOfferResponse, newItem: BaseOfferResponse) =
            oldItem.name == newItem.name && oldItem.price == newItem.price &&
                oldItem.discountPrice == newItem.discountPrice
    }
}
