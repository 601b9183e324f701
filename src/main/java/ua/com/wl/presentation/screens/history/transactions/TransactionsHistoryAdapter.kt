/*
 * Adapts paged transaction history for a RecyclerView, where each list model is either a
 * transaction row or a date separator. getItemViewType maps each model's kind to a layout resource
 * id. That same id is the view type that onCreateViewHolder inflates and onBindViewHolder switches
 * on, so the three methods must agree on the two layouts. Diffing uses TransactionListModelDiff on
 * Dispatchers.Default, and updates are applied on Dispatchers.Main. Row clicks reach the owner
 * through onItemClick.
 */
package ua.com.wl.presentation.screens.history.transactions

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse
import ua.com.wl.dlp.databinding.ItemTransactionHistoryBinding
import ua.com.wl.presentation.views.holders.DateSeparatorViewHolder
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.TransactionListModelDiff

class TransactionsHistoryAdapter(
    private val configurator: Configurator,
) : PagingDataAdapter<TransactionsHistoryListModel, RecyclerView.ViewHolder>(
    TransactionListModelDiff,
    Dispatchers.Main,
    Dispatchers.Default,
) {
    /**
     * Set by the owner. While it is null, row clicks do nothing.
     */
    var onItemClick: ((TransactionResponse) -> Unit)? = null

    /**
     * Uses peek, so looking up the type does not count as an access for paging. Any other value,
     * including null, throws.
     */
    override fun getItemViewType(position: Int): Int = when (peek(position)) {
        is TransactionsHistoryListModel.ListItem -> R.layout.item_transaction_history
        is TransactionsHistoryListModel.SeparatorItem -> R.layout.item_list_separator_date
        else -> throw UnsupportedOperationException("Unknown item type")
    }

    /**
     * getItem is used instead of peek so that binding signals access and triggers page loads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts depend on onCreateViewHolder having built the matching holder for the
        // same layout id. If the item at the position is not the expected model, the safe cast
        // passes null to bind.
        when (getItemViewType(position)) {
            R.layout.item_transaction_history -> (holder as TransactionHistoryItemViewHolder)
                .bind((getItem(position) as? TransactionsHistoryListModel.ListItem)?.transaction)
            R.layout.item_list_separator_date -> (holder as DateSeparatorViewHolder)
                .bind((getItem(position) as? TransactionsHistoryListModel.SeparatorItem)?.date)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        parent.inflate(viewType).let {
            // The view type is the layout id itself, so it serves both for inflating and for
            // choosing the holder.
            when (viewType) {
                R.layout.item_transaction_history -> TransactionHistoryItemViewHolder(it)
                R.layout.item_list_separator_date -> DateSeparatorViewHolder(it)
                else -> throw UnsupportedOperationException("Unknown view type")
            }
        }

    inner class TransactionHistoryItemViewHolder(itemView: View) :
        LifecycleBindingViewHolder<ItemTransactionHistoryBinding, TransactionResponse>(itemView) {
        override fun onSafeBind(item: TransactionResponse) {
            // The pattern is chosen on every bind from the configurator. For example, 14:05 shows
            // as "02:05 PM" with the 12-hour setting and as "14:05" otherwise.
            val pattern = if (configurator.usesTwelveHourFormat()) "hh:mm a" else "HH:mm"
            binding.textView.text = DateTimeFormatter.format(pattern, item.date, false)
            // onItemClick is read when the click happens rather than when binding, so a callback
            // set after binding still applies. The listener is tied to the holder's
            // lifecycleScope.
            itemView.clicks(1000L, false, lifecycleScope) { onItemClick?.invoke(item) }
        }
    }
}
