/*
 * A file-private animator listener that overrides only the end callback.
 */
package ua.com.wl.utils.animation_utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

private class GlowAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        TODO()
    }
}
