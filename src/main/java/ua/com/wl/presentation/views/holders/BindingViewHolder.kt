package ua.com.wl.presentation.views.holders

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ua.com.wl.BR

/**
 * A list item view with its binding: the item is the layout's `item` variable, and onSafeBind
 * does what the layout doesn't.
 */
abstract class BindingViewHolder<B : ViewDataBinding, T>(view: View) : RecyclerView.ViewHolder(view) {

    val binding: B = DataBindingUtil.bind(view)!!

    open fun bind(item: T) {
        binding.setVariable(BR.item, item)
        onSafeBind(item)
        binding.executePendingBindings()
    }

    open fun onAttached() {}

    protected abstract fun onSafeBind(item: T)
}
