package ua.com.wl.utils.animation_utils

import android.animation.Animator

private class GlowAnimatorListener : AnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        TODO()
    }
}
