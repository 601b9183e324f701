package ua.com.wl.presentation.views.adapters

import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder

/**
 * A paged list of rows that bind their items themselves; a recycled row lets its item go.
 */
abstract class RecyclerViewPagingAdapter<T : Any, VH : LifecycleBindingViewHolder<out ViewDataBinding, T>>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, VH>(diffCallback) {

    /**
     * Set by the screen for a user who entered without registering.
     */
    var isLoginWithoutRegistration: Boolean = false

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    override fun onViewRecycled(holder: VH) {
        holder.onUnbind()
    }
}
