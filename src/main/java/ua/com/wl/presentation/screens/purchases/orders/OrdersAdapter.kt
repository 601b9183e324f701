/*
 * Binds paged Order items into RecyclerView rows, showing each order's creation date. Row taps and
 * rating taps are forwarded to callbacks that the owner sets. The paging base adapter uses
 * OrderDiff to decide item identity and content changes. The date format follows the
 * configurator's twelve-hour setting, and click handling is scoped to each holder's
 * lifecycleScope.
 */
package ua.com.wl.presentation.screens.purchases.orders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.core.extensions.android.inflate
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.databinding.ItemOrderBinding
import ua.com.wl.presentation.views.adapters.RecyclerViewPagingAdapter
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder
import ua.com.wl.utils.DateTimeFormatter
import ua.com.wl.utils.OrderDiff
import android.view.View

class OrdersAdapter(
    private val configurator: Configurator
) : RecyclerViewPagingAdapter<Order, OrdersAdapter.OrderItemViewHolder>(OrderDiff) {

    /**
     * Both callbacks are nullable and read at click time, so a tap before they are set does
     * nothing and they may be assigned after binding.
     */
    var onItemClick: ((Order) -> Unit)? = null
    var onRateClick: ((Order) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder = OrderItemViewHolder(
        view = parent.inflate(R.layout.item_order)
    )

    inner class OrderItemViewHolder(
        view: View
    ) : LifecycleBindingViewHolder<ItemOrderBinding, Order>(view = view) {
        // Runs on every bind, so both click handlers capture the item this holder currently shows
        // rather than one from an earlier bind.
        override fun onSafeBind(item: Order) {
            binding.titleText.text = DateTimeFormatter.formatDate(
                timestamp = item.createdAt,
                isFullFormat = false,
                twelveHourFormat = configurator.usesTwelveHourFormat()
            )
            itemView.clicks(scope = lifecycleScope) { onItemClick?.invoke(item) }
            binding.rating.clicks(scope = lifecycleScope) { onRateClick?.invoke(item) }
        }
    }
}
