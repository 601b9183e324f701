/*
 * Computes per-item offsets for a vertical GridLayoutManager from the adapter position, the column
 * derived from it and the total item count. All spacing literals are zero, so top, left, right and
 * bottom each evaluate to 0. Horizontal grids and non-grid managers return without touching the
 * rect.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.decorators.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpaceDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val currentIndex = parent.getChildAdapterPosition(view)
        // Non-grid managers count as a single span, which keeps the modulo below defined.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = currentIndex % spanCount

        // Uses the adapter's item count, or the attached child count when no adapter is set.
        val rowsCount = parent.adapter?.itemCount ?: parent.childCount

        when (parent.layoutManager) {
            is GridLayoutManager -> when ((parent.layoutManager as GridLayoutManager).orientation) {
                RecyclerView.HORIZONTAL -> Unit
                RecyclerView.VERTICAL -> {
                    outRect.top = if (currentIndex < 0) 0 else 0 / 2

                    outRect.left = if (position == 0) {
                        0
                    } else {
                        0 / 2 - position * (0 / 2) / spanCount
                    }
                    outRect.right = if (position == 1) {
                        0
                    } else {
                        (position + 1) * (0 / 2) / spanCount
                    }
                    // Chooses by whether the item count fills whole rows, e.g. 7 items over 3
                    // spans leaves 7 % 3 = 1.
                    outRect.bottom = if (rowsCount % spanCount == 0) {
                        if (currentIndex < rowsCount) 0 / 2 else 0
                    } else {
                        if (currentIndex != rowsCount - 1) 0 / 2 else 0
                    }
                }
            }
        }
    }
}
