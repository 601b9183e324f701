package ua.com.wl.presentation.views.holders

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope

/**
 * A list item view that is a lifecycle owner for the item it shows: observers and coroutines
 * started in onSafeBind end when the view is bound to another item.
 */
abstract class LifecycleBindingViewHolder<B : ViewDataBinding, T>(view: View) : BindingViewHolder<B, T>(view), LifecycleOwner {

    private var registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = registry

    val lifecycleOwner: LifecycleOwner get() = this

    override fun bind(item: T) {
        if (registry.currentState.isAtLeast(Lifecycle.State.CREATED)) registry.currentState = Lifecycle.State.DESTROYED
        registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        super.bind(item)
    }
}
