/*
 * Slides a FloatingActionButton inside a CoordinatorLayout out below the bottom edge while nested
 * content scrolls forward, and back to its resting place when the content scrolls back. It joins
 * only nested scrolls whose axes value equals vertical exactly. It then reacts only to the
 * vertical distance the scrolling view consumed, so unconsumed overscroll does not move the
 * button.
 */
package ua.com.wl.presentation.views.helpers.fab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

class FloatingActionButtonScrollBehavior(context: Context, attributeSet: AttributeSet):
    FloatingActionButton.Behavior(context, attributeSet) {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ) =
        nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Calling super first keeps the base FloatingActionButton.Behavior handling of the event
        // before the translation below is applied.
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        // A positive consumed distance hides the button by moving it down by its height plus
        // bottom margin, e.g. 168 + 48 = 216 px. A negative one restores it to 0, and 0 leaves it
        // unchanged.
        if (dyConsumed > 0) {
            // The cast assumes the button is a direct CoordinatorLayout child, which holds
            // wherever this behavior is attached.
            val bottomMarginLp = (child.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin
            child.animate().translationY((child.height + bottomMarginLp).toFloat())
                .setInterpolator(LinearInterpolator()).start()
        } else if (dyConsumed < 0) {
            child.animate().translationY(0f).setInterpolator(LinearInterpolator()).start()
        }
    }
}
