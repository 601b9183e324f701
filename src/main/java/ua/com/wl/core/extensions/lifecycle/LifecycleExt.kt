package ua.com.wl.core.extensions.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The coroutine scope of the fragment's view: what it launches stops when the view is destroyed.
 * Call it only while the fragment has a view.
 */
fun Fragment.lifecycleOwnerScope(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

/**
 * Runs action once owner is at least started: at once if it already is, else when it gets there.
 * Nothing runs if owner is destroyed first.
 */
fun doOnLifecycle(action: () -> Unit, owner: LifecycleOwner) {
    val lifecycle = owner.lifecycle
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        action()
        return
    }
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_START) {
                source.lifecycle.removeObserver(this)
                action()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
            }
        }
    })
}
