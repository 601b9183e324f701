package ua.com.wl.presentation.views.adapters

import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import ua.com.wl.presentation.views.holders.BindingViewHolder

/**
 * The paged form of RecyclerViewAdapter: items come from PagingData.
 */
abstract class RecyclerViewPagingAdapter<T : Any, VH : BindingViewHolder<out ViewDataBinding, T>>(
    diff: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, VH>(diff) {

    final override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    final override fun onViewAttachedToWindow(holder: VH) {
        holder.onAttached()
    }
}
