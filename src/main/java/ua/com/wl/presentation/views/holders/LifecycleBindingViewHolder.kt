package ua.com.wl.presentation.views.holders

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import ua.com.wl.dlp.BR

/**
 * A list row bound through its data binding layout, whose `item` variable is the row's item. Each
 * bound item gets a lifecycle of its own ([lifecycleOwner]), started on bind and destroyed on
 * unbind, so what the row observes or runs in [lifecycleScope] ends with its item.
 */
abstract class LifecycleBindingViewHolder<B : ViewDataBinding, T>(view: View) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    val binding: B = DataBindingUtil.bind(itemView)!!

    var lifecycleOwner: LifecycleOwner = RowLifecycleOwner()
        private set

    val lifecycleScope get() = lifecycleOwner.lifecycle.coroutineScope

    /** A null item (a placeholder) binds nothing. */
    fun bind(item: T?) {
        if (item == null) return
        onUnbind()
        lifecycleOwner = RowLifecycleOwner()
        binding.lifecycleOwner = lifecycleOwner
        binding.setVariable(BR.item, item)
        onSafeBind(item)
        binding.executePendingBindings()
    }

    open fun onUnbind() {
        (lifecycleOwner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED
    }

    abstract fun onSafeBind(item: T)

    /** The row is shown (attached to the list's window). */
    open fun onAttached() {}

    private class RowLifecycleOwner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
    }
}
