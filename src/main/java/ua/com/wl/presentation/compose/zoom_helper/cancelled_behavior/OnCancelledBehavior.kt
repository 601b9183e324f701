package ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior

import ua.com.wl.presentation.compose.zoom_helper.ZoomableState

/** What becomes of the content when the last finger lifts. */
fun interface OnCancelledBehavior {
    fun settle(state: ZoomableState, neutralZoom: Float, zoomRange: ClosedFloatingPointRange<Float>): ZoomableState
}

/**
 * Brings the scale back into the zoom range (the neutral zoom, the whole picture, below it) and
 * keeps the content covering its layout.
 */
class KeepWithinBoundsOnCancelledBehavior : OnCancelledBehavior {
    override fun settle(state: ZoomableState, neutralZoom: Float, zoomRange: ClosedFloatingPointRange<Float>): ZoomableState {
        val size = state.layoutSize ?: return state
        val scale = if (state.scale < zoomRange.start) neutralZoom else state.scale.coerceAtMost(zoomRange.endInclusive)
        val maxX = size.width * (scale - 1f)
        val maxY = size.height * (scale - 1f)
        return state.copy(
            scale = scale,
            offset = androidx.compose.ui.geometry.Offset(state.offset.x.coerceIn(0f, maxX), state.offset.y.coerceIn(0f, maxY)),
        )
    }
}
