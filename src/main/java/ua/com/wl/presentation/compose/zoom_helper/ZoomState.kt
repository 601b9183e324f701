package ua.com.wl.presentation.compose.zoom_helper

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/**
 * How zoomed content is drawn: its [scale] about its top-left corner, then moved back by [offset];
 * [layoutSize] once it has been laid out.
 */
data class ZoomableState(
    val scale: Float = 1f,
    val offset: Offset = Offset.Zero,
    val layoutSize: IntSize? = null,
)

class MutableZoomState {
    val state = mutableStateOf(ZoomableState())
}

/**
 * A transformation step: [zoomChange] about [panChange], a point of the content in its own
 * (unscaled) coordinates, which stays where it is on screen.
 */
internal fun zoomStateTransformation(
    zoomState: MutableZoomState,
    currentZoomableState: ZoomableState,
): (Float, Offset, Float) -> Unit = { zoomChange, panChange, _ ->
    val current = zoomState.state.value.takeIf { it.layoutSize != null } ?: currentZoomableState
    zoomState.state.value = current.copy(
        scale = current.scale * zoomChange,
        offset = current.offset + panChange * current.scale * (zoomChange - 1f),
    )
}

internal fun zoomablePositionChanged(
    zoomState: MutableZoomState,
    currentZoomableState: ZoomableState,
): (LayoutCoordinates) -> Unit = { coordinates ->
    zoomState.state.value = currentZoomableState.copy(layoutSize = coordinates.size)
}
