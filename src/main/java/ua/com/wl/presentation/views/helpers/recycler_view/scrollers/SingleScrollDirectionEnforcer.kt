package ua.com.wl.presentation.views.helpers.recycler_view.scrollers

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Keeps a list to one direction per drag: a drag that starts more across the list than along it
 * stops the list, and the view under the finger scrolls instead.
 */
class SingleScrollDirectionEnforcer : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var startX = 0f
    private var startY = 0f
    private var dx = 0f
    private var dy = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                dx = e.x - startX
                dy = e.y - startY
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
        val horizontal = recyclerView.layoutManager?.canScrollHorizontally() == true
        val across = if (horizontal) abs(dy) > abs(dx) else abs(dx) > abs(dy)
        if (across) recyclerView.stopScroll()
    }
}
