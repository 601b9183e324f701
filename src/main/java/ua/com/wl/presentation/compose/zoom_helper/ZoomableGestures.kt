/*
 * Connects pointer input to the zoom helpers. One function turns double taps into TapHandler
 * calls. The other registers the zoom state under its transformable state and starts the transform
 * gesture handler.
 */
package ua.com.wl.presentation.compose.zoom_helper

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.presentation.compose.zoom_helper.gesture_handler.TransformGestureHandler
import ua.com.wl.presentation.compose.zoom_helper.gesture_handler.zoomStates
import ua.com.wl.presentation.compose.zoom_helper.tap_handler.TapHandler

/**
 * detectTapGestures reacts here only to double taps. The handler's extension runs in the given
 * coroutine scope so it can launch the zoom transform.
 */
internal suspend fun PointerInputScope.zoomableTapGestures(
    coroutineScope: CoroutineScope,
    tapHandler: TapHandler,
    transformableState: TransformableState,
    zoomRange: ClosedFloatingPointRange<Float>,
    zoomState: MutableZoomState,
) = detectTapGestures(onDoubleTap = { position ->
    with(tapHandler) { coroutineScope.onDoubleTap(position, transformableState, zoomRange, zoomState) }
})

internal suspend fun PointerInputScope.zoomableTransformGestures(
    coroutineScope: CoroutineScope,
    transformGestureHandler: TransformGestureHandler,
    transformableState: TransformableState,
    zoomRange: ClosedFloatingPointRange<Float>,
    zoomState: MutableZoomState,
) {
    // Registration has to come before detection: onCancelledPinchToZoomGesture and
    // relativeCenteredOffset look the zoom state up by this transformable state and do nothing, or
    // give zero, when it is missing.
    zoomStates[transformableState] = zoomState
    transformGestureHandler.detectGestures(coroutineScope, this, transformableState, zoomRange, {}, {})
}
