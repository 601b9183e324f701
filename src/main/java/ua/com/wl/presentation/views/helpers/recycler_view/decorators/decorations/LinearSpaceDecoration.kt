/*
 * Adds spacing around items of any LinearLayoutManager, including its GridLayoutManager subclass.
 * The first and last items get edge on the outer side along the scroll axis. Every other item gets
 * half the between-item value on each side. A fixed value fills the cross axis. Other managers
 * leave the rect untouched.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.decorators.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearSpaceDecoration(
    val edge: Int,
    val inner: Int,
    val side: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val currentIndex = parent.getChildAdapterPosition(view)

        when (val layoutManager = parent.layoutManager) {
            is LinearLayoutManager -> {
                val lastPosition = (parent.adapter?.itemCount ?: parent.childCount) - 1
                when (layoutManager.orientation) {
                    RecyclerView.HORIZONTAL -> {
                        outRect.top = this.inner
                        // Horizontal uses side between items and inner across; vertical swaps
                        // those roles. Two neighbors each add side / 2, so side = 8 gives an 8 px
                        // gap, but side = 5 gives 4.
                        outRect.left = if (currentIndex == 0) this.edge else this.side / 2
                        outRect.right = if (currentIndex == lastPosition) this.edge else this.side / 2
                        outRect.bottom = this.inner
                    }
                    RecyclerView.VERTICAL -> {
                        // A single item is both first and last, so it gets edge at top and bottom.
                        outRect.top = if (currentIndex == 0) this.edge else this.inner / 2
                        outRect.left = this.side
                        outRect.right = this.side
                        outRect.bottom = if (currentIndex == lastPosition) this.edge else this.inner / 2
                    }
                }
            }
        }
    }
}
