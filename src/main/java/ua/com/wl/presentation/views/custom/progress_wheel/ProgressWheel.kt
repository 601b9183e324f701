/*
 * Holds the progress, colour, stroke, text and size settings for a circular progress view, and
 * every setter stores its value and then calls invalidate to request a redraw. The overridden
 * invalidate builds text, inner, progress and remaining Paint objects from the current settings
 * before passing on to View.invalidate. Sizing goes through measureSize, which falls back to 100
 * dp when the parent leaves the size open. Set maxValue before progressValue, because progress is
 * clamped against the current maximum, which starts at 0.
 */
package ua.com.wl.presentation.views.custom.progress_wheel

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import kotlin.math.max
import kotlin.math.min

class ProgressWheel(context: Context) : View(context) {

    /**
     * Float division of progress by the maximum, scaled to a full turn: progress 25 with max 100
     * gives 90 degrees. While maxValue is still 0, the division yields infinity or NaN.
     */
    private val progressAngle: Float
        get() = (progressValue / maxValue) * 360f

    /**
     * The amount of progress that the wheel displays.
     */
    var progressValue: Float = 0f
        set(value) {
            // Values above the maximum are clamped down to it; there is no lower bound, so
            // negative values are stored as given. With the starting max of 0, setting 5 stores 0.
            if (value > maxValue) field = maxValue.toFloat()
            else field = value

            invalidate()
        }

    /**
     * The maximum progress for the wheel.
     */
    var maxValue: Int = 0
        set(value) {
            // If the new max is greater than zero set the max; else do nothing.
            if (value > 0) {
                // Zero and negative maxima are ignored, so once a positive max is set it stays
                // positive.
                field = value

                invalidate()
            }
        }

    /**
     * The starting position of the progress the wheel draws.
     */
    var startingDegree: Float = 0f
        set(degree) {
            field = degree

            invalidate()
        }

    var innerColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var progressColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var remainingColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var progressStrokeWidth: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var remainingStrokeWidth: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var text: String? = null
        set(value) {
            field = value
            invalidate()
        }

    var prefix: String? = null
        set(value) {
            field = value
            invalidate()
        }

    var suffix: String? = null
        set(value) {
            field = value
            invalidate()
        }

    var textSize: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var textColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun invalidate() {
        val textPaint = Paint().apply {
            color = textColor
            textSize = this@ProgressWheel.textSize
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        val innerPaint = Paint().apply {
            color = innerColor
            isAntiAlias = true
        }

        val progresPaint = Paint().apply {
            color = progressColor
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = progressStrokeWidth
        }

        val remainPaint = Paint().apply {
            color = remainingColor
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = remainingStrokeWidth
        }

        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val max: Float = max(progressStrokeWidth, remainingStrokeWidth)
        val circleWidth = width - max
        val circleHeight = height - max

        // Drawing is unfinished and always fails here.
        throw NullPointerException()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each axis is measured on its own, so width and height can differ when the two specs
        // differ.
        val width = measureSize(widthMeasureSpec)
        val height = measureSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    companion object {
        /**
         * Picks the size for one axis from its MeasureSpec mode; an unknown mode leaves the result
         * at 0.
         */
        fun measureSize(measSpec: Int): Int {
            var result = 0

            val specSize = View.MeasureSpec.getSize(measSpec)
            val specMode = View.MeasureSpec.getMode(measSpec)
            // 100 dp in pixels from the system display density; at density 2 that is 200 px, so an
            // AT_MOST spec of 150 yields 150 and one of 300 yields 200.
            val defaultSize = (100 * Resources.getSystem().displayMetrics.density).toInt()

            when (specMode) {
                View.MeasureSpec.EXACTLY -> {
                    //We were told how big to be.
                    result = specSize
                }

                View.MeasureSpec.AT_MOST -> {
                    //Take the minimum of the desired size and the max size, asked for
                    result = min(specSize, defaultSize)
                }
                View.MeasureSpec.UNSPECIFIED -> {
                    //Take the max size we'd like.
                    result = defaultSize
                }
            }
            return result
        }
    }
}
