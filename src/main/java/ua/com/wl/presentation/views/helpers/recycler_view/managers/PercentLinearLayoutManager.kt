/*
 * A LinearLayoutManager, starting horizontal and not reversed, that overrides all three
 * layout-params factories. Each one passes the new params through applyPercentSize, so every child
 * gets a main-axis size of percent of the RecyclerView's inner space. The size comes from the
 * manager's width or height at the moment the params are created.
 */
package ua.com.wl.presentation.views.helpers.recycler_view.managers

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PercentLinearLayoutManager protected constructor(
    context: Context,
    private val percent: Double,
) : LinearLayoutManager(context, 0, false) {

    // Sizes each item to a share of the available space along the orientation: [percent] of it, as
    // a fraction (0.5 is half).
    fun applyPercentSize(params: RecyclerView.LayoutParams) {
        when (orientation) {
            RecyclerView.VERTICAL -> params.height =
                ((height - paddingTop - paddingBottom) * percent).toInt()
            // Example: width 1000 with 20 px start and end padding and percent 0.5 gives (1000 -
            // 40) * 0.5 = 480; toInt drops any fraction.
            RecyclerView.HORIZONTAL -> params.width = ((
                width - paddingEnd - paddingStart
            ) * percent).toInt()
            else -> error("Unsupported orientation")
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        super.generateDefaultLayoutParams().apply {
            applyPercentSize(this)
        }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(c, attrs).apply {
            applyPercentSize(this)
        }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
        super.generateLayoutParams(lp).apply {
            applyPercentSize(this)
        }
}
