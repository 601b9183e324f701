package ua.com.wl.utils.animation_utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class GlowAnimator: DefaultLifecycleObserver {

    interface OnAnimationCompleteListener

    override fun k(owner: LifecycleOwner) {
        TODO("Not yet implemented")
    }

    override fun c(owner: LifecycleOwner) {
        TODO("Not yet implemented")
    }
}
