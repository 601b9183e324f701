/*
 * Holds what a box-per-character text field is drawn from: the field count, which also caps the
 * text length, the box sizes scaled by screen density, and paints for outlines, background,
 * highlight, characters and hint. Construction drops the stock background and cursor and applies
 * the default count, so the length filter is in place from the start.
 */
package ua.com.wl.presentation.views.custom.password_edit_text

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText shown as a row of boxes, one per character, which a subclass draws: the number of
 * boxes limits the text's length; the sizes and paints of the boxes are kept here.
 */
open class CharField(context: Context, attr: AttributeSet) : AppCompatEditText(context, attr) {

    enum class HighlightType { ALL_FIELDS, CURRENT_FIELD, COMPLETED_FIELDS, NO_FIELDS }

    private val density = resources.displayMetrics.density
    private var numberOfFields = 4

    var highlightType = HighlightType.CURRENT_FIELD
    var isCursorEnabled = true
    var lastCursorChangeState = 0L
    var cursorCurrentVisible = true
    val cursorTimeout = 500L

    private val fieldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.GRAY
    }
    private val fieldBgPaint = Paint().apply { color = Color.TRANSPARENT }
    /**
     * Copies fieldPaint's anti-aliased stroke, then doubles its width and takes the text colour
     * read at construction.
     */
    private val highlightPaint = Paint(fieldPaint).apply {
        strokeWidth = 2 * density
        color = currentTextColor
    }
    /**
     * Starts from the view's own text paint, so characters keep its size and typeface.
     */
    private val charPaint = Paint(paint).apply { textAlign = Paint.Align.CENTER }
    private val hintPaint = Paint(charPaint).apply { color = Color.GRAY }

    init {
        background = null
        isCursorVisible = false
        setNumberOfFields(numberOfFields)
    }

    fun getNumberOfFields(): Int = numberOfFields

    fun setNumberOfFields(count: Int) {
        numberOfFields = count
        // Replaces every other input filter with one length limit of count.
        filters = arrayOf(InputFilter.LengthFilter(count))
        invalidate()
    }

    /**
     * Splits the width evenly with no gap: 400 pixels over 4 fields gives 100 each, and 0 before
     * layout.
     */
    fun getSingleFieldWidth(): Float = width.toFloat() / numberOfFields

    /** -1: no distance set, the default one applies. */
    fun getDistanceInBetween(): Float = -1f

    fun getDefaultDistanceInBetween(): Float = 8 * density

    fun getLineThickness(): Float = density

    fun getHighLightThickness(): Float = 2 * density

    fun getTextPaint(): Paint? = charPaint

    fun getHintPaint(): Paint = hintPaint

    fun getFieldPaint(): Paint? = fieldPaint

    fun getFieldBgPaint(): Paint? = fieldBgPaint

    fun getHighlightPaint(): Paint? = highlightPaint

    fun getHighlightPaintCursor(): Paint = highlightPaint

    fun getCharAtPosition(position: Int): Char? = text?.getOrNull(position)
}
