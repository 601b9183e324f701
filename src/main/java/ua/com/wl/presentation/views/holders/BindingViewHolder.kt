package ua.com.wl.presentation.views.holders

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.dlp.BR

/**
 * A list row bound through its data binding layout, whose `item` variable is the row's item;
 * onSafeBind does what the layout doesn't.
 */
abstract class BindingViewHolder<B : ViewDataBinding, T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: B = DataBindingUtil.bind(itemView)!!

    /** A null item (a placeholder) binds nothing. */
    fun bind(item: T?) {
        if (item == null) return
        binding.setVariable(BR.item, item)
        onSafeBind(item)
        binding.executePendingBindings()
    }

    open fun onAttached() {}

    abstract fun onSafeBind(item: T)
}
