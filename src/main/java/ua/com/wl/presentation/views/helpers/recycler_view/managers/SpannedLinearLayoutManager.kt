/*
 * A LinearLayoutManager, starting horizontal and not reversed, that overrides each layout-params
 * factory. Every child is sized through applySpannedSize, so children share the RecyclerView's
 * inner main-axis space equally, split by the current item count.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.managers

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpannedLinearLayoutManager protected constructor(context: Context) : LinearLayoutManager(context, 0, false) {

    // Splits the available space along the orientation evenly between items.
    fun applySpannedSize(params: RecyclerView.LayoutParams) {
        when (orientation) {
            RecyclerView.VERTICAL -> params.height = (
                height - paddingTop - paddingBottom
            ) / itemCount.coerceAtLeast(1)
            RecyclerView.HORIZONTAL -> params.width = (
                width - paddingEnd - paddingStart
            ) / itemCount.coerceAtLeast(1)
            else -> error("Unsupported orientation")
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        super.generateDefaultLayoutParams().apply {
            applySpannedSize(this)
        }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(c, attrs).apply {
            applySpannedSize(this)
        }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
        super.generateLayoutParams(lp).apply {
            applySpannedSize(this)
        }
}
