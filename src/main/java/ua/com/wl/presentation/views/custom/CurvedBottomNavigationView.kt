/*
 * Draws a bottom navigation bar whose background is a Material shape with a custom top edge that
 * dips into a cradle at its center, sized from styled attributes read once in the constructor. The
 * constructor copies those attributes into an inner edge treatment, swaps in the new shape
 * drawable, and installs its own selection listener on the superclass. That listener forwards to
 * the one stored by the overridden setter. On layout the view looks for a floating action button
 * among its CoordinatorLayout dependents and makes a click on it select the card item, which then
 * goes through the same forwarding listener.
 */
package ua.com.wl.presentation.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import ua.com.wl.dlp.R

/**
 * BottomNavigationView whose top edge is curved into a cradle for a floating action button.
 **/
@SuppressLint("RestrictedApi")
@Suppress("NAME_SHADOWING", "DEPRECATION")
class CurvedBottomNavigationView : BottomNavigationView {


    companion object {
        /** Default value for unset attributes */
        const val DEFAULT_VALUE = 0
    }


    /**
     * Set by callers through the overridden setter; the superclass only holds the wrapper from the
     * constructor, which calls this one.
     */
    private var itemSelectedListener: NavigationBarView.OnItemSelectedListener? = null
    /**
     * Cached once found in onLayout; while it stays null, every layout pass repeats the lookup.
     */
    private var fab: FloatingActionButton? = null

    private var resourceId = 0
    /**
     * True only when the attribute at index 4 held a nonzero resource; it gates whether selections
     * are forwarded at all.
     */
    private var hasResourceId = false
    private var cradleSize = 0.0f
    private var cradleMargin = 0.0f
    private var cradleVerticalOffset = 0.0f
    private var fillet = 0.0f


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes missing from the XML keep their defaults: zero for the resource and the
        // current 0f field values for the dimensions, so a missing cradle size gives a flat edge.
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.idsGroupB, 0, 0)
        resourceId =
            arr.getResourceId(4, DEFAULT_VALUE)
        if (resourceId != 0) {
            hasResourceId = true
        }
        cradleSize = arr.getDimension(3, cradleSize)
        cradleMargin = arr.getDimension(0, cradleMargin)
        cradleVerticalOffset =
            arr.getDimension(2, cradleVerticalOffset)
        fillet = arr.getDimension(1, fillet)
        arr.recycle()

        val curvedEdgeTreatment = CurvedEdgeTreatment()
        with(curvedEdgeTreatment) {
            this.margin = cradleMargin
            verticalOffset = cradleVerticalOffset
            this.fillet = this@CurvedBottomNavigationView.fillet
        }

        // A negative offset throws IllegalArgumentException during inflation, before the shape is
        // installed.
        require(cradleVerticalOffset >= 0) { "Cradle vertical offset must be positive" }

        curvedEdgeTreatment.cradleSize = this.cradleSize

        val shapeAppearanceModel = ShapeAppearanceModel.Builder().apply {
            setTopEdge(curvedEdgeTreatment)
        }.build()

        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setElevation(4.0f)
            setPaintStyle(Paint.Style.FILL_AND_STROKE)
            setShadowCompatibilityMode(0)
            initializeElevationOverlay(context)
        }

        // The superclass has already set a background; when it is a MaterialShapeDrawable, its
        // fill color is carried over as a tint so the curved drawable keeps the same color.
        val previousBackground = background
        if (previousBackground is MaterialShapeDrawable) {
            previousBackground.fillColor?.let {
                DrawableCompat.setTintList(
                    materialShapeDrawable,
                    it
                )
            }
        }

        background = materialShapeDrawable
        // Returning true always accepts the selection, so the item becomes checked. The stored
        // listener runs only for an item that is not already checked, and only when hasResourceId
        // is set, so reselecting the current item is not forwarded.
        super.setOnItemSelectedListener {
            if (!it.isChecked && hasResourceId)
                itemSelectedListener?.onNavigationItemSelected(menu.findItem(it.itemId))
            true
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only a CoordinatorLayout parent is searched. The first matching dependent that casts to
        // FloatingActionButton is cached, so its click listener is attached only once.
        fab = fab ?: (parent as? CoordinatorLayout)?.getDependents(this)?.firstOrNull {
            it is FloatingActionButton || it is ExtendedFloatingActionButton
        }.let { it as? FloatingActionButton }
            ?.apply {
                setOnClickListener {
                    // Setting selectedItemId runs the wrapped selection listener, so a FAB click
                    // is forwarded like a tap on the card item.
                    selectedItemId = R.id.nav_item_card
                }
            }
    }


    /**
     * Stores the listener instead of passing it up; calling super here would replace the
     * forwarding wrapper set in the constructor.
     */
    override fun setOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener?) {
        itemSelectedListener = listener
    }


    private inner class CurvedEdgeTreatment : EdgeTreatment() {

        var margin = 0.0f
        var verticalOffset = 0.0f
        var fillet = 0.0f
        var cradleSize = 0.0f

        override fun getEdgePath(
            length: Float,
            depth: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            if (cradleSize == 0f) {
                shapePath.lineTo(length, 0f)
                return
            }

            // Half the cradle width including the margin on both sides; for cradleSize 56 and
            // margin 8 it is 36.
            val cradleHorizontalRadius = (margin * 2.0f + cradleSize) / 2.0f

            val start = length / 2.0f

            // The offset moves from the radius at interpolation 0 to verticalOffset at
            // interpolation 1, while the fillet grows from zero to its full size, so the cradle
            // animates with the shape's interpolation.
            val cradleOffsetY =
                (1.0f - interpolation) * cradleHorizontalRadius + this.verticalOffset * interpolation
            val filletRadius = interpolation * this.fillet

            // When the circle center sits at least one unit farther down than its radius, the
            // circle no longer reaches the edge, so a straight line is drawn.
            if (cradleOffsetY - cradleHorizontalRadius >= 1f) {
                shapePath.lineTo(length, 0f)
                return
            }

            val cradleRadius = cradleHorizontalRadius + filletRadius

            val cradleRadiusSquare = Math.pow(cradleRadius.toDouble(), 2.0).toFloat()

            val verticalOffsetPlusFillet = cradleOffsetY + filletRadius

            // By Pythagoras, d is the horizontal distance from the center to each fillet center.
            // With radius 36, fillet 8, offset 0 and interpolation 1: cradleRadius is 44,
            // verticalOffsetPlusFillet is 8, sqrtLength is 1936 − 64 = 1872, and d ≈ 43.27.
            val sqrtLength =
                cradleRadiusSquare - verticalOffsetPlusFillet * verticalOffsetPlusFillet

            val d = Math.sqrt(sqrtLength.toDouble()).toFloat()

            // For that example, atan(43.27 / 8) ≈ 79.5°, so angle ≈ 10.5°.
            val halfAngleRadians: Double =
                Math.atan((d / verticalOffsetPlusFillet).toDouble())

            val halfAngleDegrees: Float = Math.toDegrees(halfAngleRadians).toFloat()

            val angle = 90.0f - halfAngleDegrees

            val leftControlPointX = start - d
            val rightControlPointX = start + d

            val startX = leftControlPointX - filletRadius

            val halfFillet = filletRadius * 2.0f
            shapePath.lineTo(startX, 0.0f)

            // The left fillet starts at the top of a circle of radius filletRadius (270°) and
            // turns halfAngleDegrees clockwise until it meets the cradle.
            shapePath.addArc(
                startX,
                0.0f,
                leftControlPointX + filletRadius,
                halfFillet, 270.0f, halfAngleDegrees
            )

            // The cradle arc is centered at start and shifted up by cradleOffsetY. In the example
            // it starts at 169.5° and sweeps −159° through the bottom of the circle to 10.5°.
            shapePath.addArc(
                start - cradleHorizontalRadius,
                -cradleHorizontalRadius - cradleOffsetY,
                start + cradleHorizontalRadius,
                cradleHorizontalRadius - cradleOffsetY, 180.0f - angle, angle * 2.0f - 180.0f
            )

            // Mirrors the left fillet, ending back at 270° on top of its circle before the final
            // line to the right end.
            shapePath.addArc(
                rightControlPointX - filletRadius,
                0.0f,
                rightControlPointX + filletRadius,
                halfFillet, 270.0f - halfAngleDegrees, halfAngleDegrees
            )

            shapePath.lineTo(length, 0.0f)
        }
    }
}
