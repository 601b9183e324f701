/*
 * Draws a divider drawable under attached children whose adapter view type is 0, without reserving
 * any space. getItemOffsets leaves every rect empty, so the divider is painted inside the bottom
 * of the item. onDraw walks the attached children, resolves each one's view type through the
 * adapter, and places the divider from the child's decorated bounds.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.decorators.decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Draws [divider] along the bottom of each item of view type 0 but the last.
 */
class VerticalSeparatorDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val index = parent.getChildAdapterPosition(view)
        if (index != (parent.adapter?.itemCount ?: parent.childCount) - 1) {
            outRect.setEmpty()
        }
        if (index != -1) {
            parent.adapter?.getItemViewType(index)
        }
        // Every path ends here, so no item gets extra space whatever the checks above found.
        outRect.setEmpty()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Saved so that the padding clip below is undone by restore at the end.
        c.save()
        val left: Int
        val right: Int

        // With clipToPadding, dividers span only the padded content area and are clipped to it;
        // otherwise they span the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        // Stops one short of childCount, so the last attached child gets no divider, and that
        // child is not always the last adapter item.
        for (i in 0 until parent.childCount - 1) {
            val bounds = Rect()
            val child = parent.getChildAt(i)
            // NO_POSITION (-1) maps to null, and that child is skipped.
            val type = parent.getChildAdapterPosition(child)
                .let { index ->
                    when (index) {
                        -1 -> null
                        else -> parent.adapter?.getItemViewType(index)
                    }
                }
            if (type != null && type == 0) {
                parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps the divider on the item while it is moved by an
                // animation.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                // The divider fills the last intrinsicHeight pixels of the bounds and ends at the
                // item's bottom edge.
                divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
                divider.draw(c)
            }
        }

        c.restore()
    }

    companion object
}
