package ua.com.wl.presentation.views.holders

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope

/**
 * A list row bound through its data binding layout, whose `item` variable is the row's item. It is
 * a lifecycle owner, started with the holder, so its views can run coroutines in [lifecycleScope].
 */
abstract class LifecycleBindingViewHolder<B : ViewDataBinding, T>(itemView: View) :
    BindingViewHolder<B, T>(itemView), LifecycleOwner {

    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }

    override val lifecycle: Lifecycle get() = registry

    val lifecycleScope get() = lifecycle.coroutineScope

    val lifecycleOwner: LifecycleOwner get() = this
}
