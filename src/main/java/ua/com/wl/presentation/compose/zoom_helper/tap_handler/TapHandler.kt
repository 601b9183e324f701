package ua.com.wl.presentation.compose.zoom_helper.tap_handler

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ua.com.wl.presentation.compose.zoom_helper.MutableZoomState

/**
 * A double tap zooms in by [zoom] about the tapped point (at most to the end of the range); on
 * zoomed content it zooms back out to the whole picture.
 */
class TapHandler(private val zoom: Float = 2f) {

    fun CoroutineScope.onDoubleTap(
        position: Offset,
        transformableState: TransformableState,
        zoomRange: ClosedFloatingPointRange<Float>,
        zoomState: MutableZoomState,
    ) {
        val state = zoomState.state.value
        if (state.scale > zoomRange.start) {
            zoomState.state.value = state.copy(scale = zoomRange.start, offset = Offset.Zero)
        } else launch {
            transformableState.transform { transformBy((state.scale * zoom).coerceIn(zoomRange) / state.scale, position) }
        }
    }
}
