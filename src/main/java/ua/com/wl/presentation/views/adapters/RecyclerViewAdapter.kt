package ua.com.wl.presentation.views.adapters

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.presentation.views.holders.LifecycleBindingViewHolder

abstract class RecyclerViewAdapter<T, VH : LifecycleBindingViewHolder<out ViewDataBinding, T>> :
    RecyclerView.Adapter<VH>() {

    /**
     * Editing this list directly sends no change notifications to the adapter.
     */
    val items: ArrayList<T> = arrayListOf()

    final override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    final override fun getItemCount(): Int = items.size

    /**
     * Final, so subclasses cannot skip holder.onAttached().
     */
    final override fun onViewAttachedToWindow(holder: VH) {
        holder.onAttached()
    }

    /**
     * When appending, new items go after the old ones. For example, 3 items plus 2 new puts them
     * at 3 and 4, and notifyItemRangeInserted gets (3, 2). Otherwise the whole list is replaced and fully refreshed.
     */
    open fun updateData(data: List<T>, appendData: Boolean) {
        if (appendData) {
            val oldIndex = this.items.size
            this.items.addAll(data)
            notifyItemRangeInserted(oldIndex, data.size)
        }
        else {
            if (!appendData) {
                this.items.clear()
                this.items.addAll(data)
                notifyDataSetChanged()
            }
        }
    }
}
