/*
 * Keeps drags inside a scrollable first child when the frame sits anywhere under a ViewPager2. On
 * each intercepted event it finds the nearest pager ancestor and checks whether the child can
 * scroll along the pager's axis. On down and move events it then asks the parent chain to stop or
 * resume intercepting. The frame's own return value is always the FrameLayout default.
 */
package ua.com.wl.presentation.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableFrame : FrameLayout {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only the first child is consulted.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the ancestors on every access; null when no ViewPager2 is above.
     */
    private val parentViewPager: ViewPager2? get() {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2)
            v = v.parent as? View
        return v as? ViewPager2
    }

    fun canScroll(orientation: Int, direction: Float): Boolean {
        // The sign is flipped because a drag and the content scroll run opposite ways: a positive
        // dx (dragging right) asks canScrollHorizontally(-1). A zero delta gives direction 0.
        val direction = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val vp = parentViewPager ?: return super.onInterceptTouchEvent(e)
        val orientation = vp.orientation
        // A child that cannot scroll either way along the pager axis leaves every gesture to the
        // pager.
        if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) return super.onInterceptTouchEvent(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                // Claims the gesture at once; the move branch may hand it back.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                val down = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // down is true for a horizontal pager, and movement along the pager axis is
                // halved. With a horizontal pager, dx 20 and dy 12 give scaledDx 10 and scaledDy
                // 12, so the drag counts as perpendicular and the parent may intercept.
                val scaledDx = abs(dx) * (if (down) .5f else 1f)
                val scaledDy = abs(dy) * (if (down) 1f else .5f)
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (down == (scaledDy > scaledDx))
                        parent.requestDisallowInterceptTouchEvent(false)
                    else {
                        // Along the pager axis, the child keeps the gesture only while it can
                        // still scroll in the drag's direction; once it reaches its end, the pager
                        // takes over.
                        if (canScroll(orientation, if (down) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
