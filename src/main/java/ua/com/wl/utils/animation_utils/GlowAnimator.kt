/*
 * A lifecycle observer that reacts to its owner's start and stop, with a nested
 * OnAnimationCompleteListener interface that declares no members.
 */
package ua.com.wl.utils.animation_utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class GlowAnimator: DefaultLifecycleObserver {

    interface OnAnimationCompleteListener

    override fun onStop(owner: LifecycleOwner) {
        TODO("Not yet implemented")
    }

    override fun onStart(owner: LifecycleOwner) {
        TODO("Not yet implemented")
    }
}
