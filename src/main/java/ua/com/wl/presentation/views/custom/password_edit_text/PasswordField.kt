/*
 * Draws a row of square, boxed character fields on top of CharField's state: entered characters,
 * underscore hints, a blinking cursor and focus highlights. The corner radius is read from the
 * PasswordField styled attributes at construction. The cursor inset is also fixed then, from the
 * field count and the system display density. onDraw walks every field index in order and paints
 * background, outline, content, cursor and highlight in that order, so later layers cover earlier
 * ones. The cursor and the CURRENT_FIELD highlight both sit at the index equal to the current text
 * length.
 */
package ua.com.wl.presentation.views.custom.password_edit_text

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import ua.com.wl.dlp.R

class PasswordField constructor(context: Context, attr: AttributeSet) : CharField(context, attr) {

    @JvmField
    var cornerRadius: Float = 0f
    @JvmField
    val cursorInset: Float

    init {
        val attributes = context.theme.obtainStyledAttributes(attr, R.styleable.PasswordField, 0, 0)

        try {
            // Index 0 of the obtained array is the first PasswordField attribute; when it is
            // absent, the default 0 keeps square corners.
            setCornerRadius(attributes.getDimension(0, cornerRadius))
        } finally {
            // Recycling sits in finally, so the typed array is released even if reading the
            // dimension throws.
            attributes.recycle()
        }

        // Nine or more fields get an 8 dp inset and fewer get 18 dp, scaled by system density; for
        // example, 6 fields at density 3 give 18 * 3 = 54 px, trimmed from both ends of the cursor
        // line.
        cursorInset = (getNumberOfFields().let { it >= 9 }.let { if (it) 8 else 18 } *
                Resources.getSystem().displayMetrics.density)
    }

    private fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    /**
     * Uses a rounded rectangle only for a positive radius, so a radius of 0 or below gives sharp
     * corners; a null canvas draws nothing.
     */
    fun drawFieldBox(canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float, paint: Paint?) {
        if (cornerRadius > 0f) {
            canvas?.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)
        } else {
            canvas?.drawRect(left, top, right, bottom, paint)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        var lineStart: Float
        var charXLoc: Float
        var strokeSpaceBetweenFields: Float
        var charBottomLoc: Float
        var charAtPosition: Char?
        var start: Float
        var end: Float
        var top: Float
        var bottom: Float

        for (i in 0 until getNumberOfFields()) {
            val l = i * getSingleFieldWidth()
            // A distance of -1 means no spacing was set, so the default spacing is used instead.
            val spaceBetweenFields = if (getDistanceInBetween() == -1f) {
                getDefaultDistanceInBetween()
            } else {
                getDistanceInBetween()
            }
            // The box is the field slot minus half the spacing on each side; with field width 100
            // and spacing 20, field 1 spans 110 to 190.
            val strokeStartSpace = l + spaceBetweenFields / 2
            val strokeEndSpace = l + getSingleFieldWidth() - spaceBetweenFields / 2

            // Box height equals box width and is centred vertically, so boxes stay square; an 80
            // px box in a 120 px view spans 20 to 100.
            val strokeTopSpace = height / 2 - ((strokeEndSpace - strokeStartSpace) / 2f)
            val strokeBottomSpace = height / 2 + ((strokeEndSpace - strokeStartSpace) / 2f)
            // The baseline starts at the box centre plus the line thickness and then drops by a
            // quarter of the text size, so glyphs sit near the middle.
            charBottomLoc = strokeTopSpace + (strokeBottomSpace - strokeTopSpace) / 2 + getLineThickness()

            lineStart = strokeTopSpace

            charBottomLoc += getTextPaint()!!.textSize / 4
            charXLoc = strokeStartSpace

            charAtPosition = getCharAtPosition(i)

            drawFieldBox(canvas, charXLoc, lineStart, strokeEndSpace,
                    strokeBottomSpace, getFieldBgPaint())

            // With ALL_FIELDS and focus, the outline uses the highlight paint; otherwise it uses
            // the normal field paint.
            if (highlightType == HighlightType.ALL_FIELDS && hasFocus()) {
                drawFieldBox(canvas, charXLoc, lineStart, strokeEndSpace,
                        strokeBottomSpace, getHighlightPaint())
            } else {
                drawFieldBox(canvas, charXLoc, lineStart, strokeEndSpace,
                        strokeBottomSpace, getFieldPaint())
            }

            charAtPosition?.let {
                getTextPaint()?.let {
                    canvas.drawText(charAtPosition.toString(), charXLoc + (strokeEndSpace - strokeStartSpace) / 2, charBottomLoc, it)
                }
            }
            if (charAtPosition == null) {
                if (hasFocus()) {
                    // While focused, the empty field at the cursor index gets no underscore, so
                    // only the cursor shows there.
                    if (i != (text?.length ?: 0))
                        canvas.drawText("_", charXLoc + (strokeEndSpace - strokeStartSpace) / 2, charBottomLoc, getHintPaint())
                } else {
                    canvas.drawText("_", charXLoc + (strokeEndSpace - strokeStartSpace) / 2, charBottomLoc, getHintPaint())
                }
            }
            if (hasFocus() && i == (text?.length ?: 0)) {
                if (isCursorEnabled) {
                    start = charXLoc + (strokeEndSpace - strokeStartSpace) / 2
                    end = start
                    strokeSpaceBetweenFields = strokeTopSpace + (cursorInset + getHighLightThickness())
                    top = strokeSpaceBetweenFields
                    bottom = strokeBottomSpace - (cursorInset + getHighLightThickness())
                    val paint = getHighlightPaintCursor()

                    // Blink the cursor every 500 ms
                    if (System.currentTimeMillis() - lastCursorChangeState > 500) {
                        // Visibility flips only after more than 500 ms since the last flip, so
                        // frames drawn sooner keep the current state.
                        cursorCurrentVisible = !cursorCurrentVisible
                        lastCursorChangeState = System.currentTimeMillis()
                    }
                    if (cursorCurrentVisible) canvas.drawLine(start, top, end, bottom, paint)

                    // Schedules another frame after cursorTimeout, so the cursor keeps blinking
                    // while focused even without input.
                    postInvalidateDelayed(cursorTimeout)
                }
            }

            val length: Int? = text?.length

            if (hasFocus() && highlightType != HighlightType.NO_FIELDS) {
                // CURRENT_FIELD outlines only the cursor field, and COMPLETED_FIELDS outlines
                // every field before it; these are drawn over the outline from earlier.
                if (highlightType == HighlightType.CURRENT_FIELD && i == (length ?: 0)) {
                    drawFieldBox(canvas, charXLoc, lineStart, strokeEndSpace,
                            strokeBottomSpace, getHighlightPaint())
                } else if (highlightType == HighlightType.COMPLETED_FIELDS && i < (length ?: 0)) {
                    drawFieldBox(canvas, charXLoc, lineStart, strokeEndSpace,
                            strokeBottomSpace, getHighlightPaint())
                }
            }
        }
    }
}
