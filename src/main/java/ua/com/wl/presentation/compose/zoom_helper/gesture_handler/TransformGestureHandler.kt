/*
 * Runs one transform-gesture detector over a pointer scope and routes it into pinch-to-zoom
 * handling. Each gesture event goes to the shared pinch handler, and then the transformable
 * state's centred offset is reported through onChange. When the last pointer lifts, the
 * cancelled-gesture path runs with the configured behavior, a neutral zoom of 1 and the zoom
 * range. The same touch condition gates detection and is also given to the pinch handler.
 */
package ua.com.wl.presentation.compose.zoom_helper.gesture_handler

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.ranges.ClosedFloatingPointRange
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior.KeepWithinBoundsOnCancelledBehavior
import ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior.OnCancelledBehavior
import ua.com.wl.presentation.compose.zoom_helper.touch_condition.AnyTouchCondition
import ua.com.wl.presentation.compose.zoom_helper.touch_condition.TouchCondition

class TransformGestureHandler(
    val onCancelledBehavior: OnCancelledBehavior = KeepWithinBoundsOnCancelledBehavior(),
    val onCondition: TouchCondition = AnyTouchCondition()
) {
    /**
     * One instance per handler, reused by every gesture this handler detects.
     */
    val pinchToZoomGestureHandler = OnPinchToZoomGestureHandler()

    suspend fun detectGestures(
        coroutineScope: CoroutineScope,
        pointerInputScope: PointerInputScope,
        transformableState: TransformableState,
        zoomRange: ClosedFloatingPointRange<Float>,
        onStart: () -> Unit,
        onChange: (Offset) -> Unit
    ): Unit = with(pointerInputScope) {
        detectTransformGestures(
            touchCondition = onCondition,
            onGesture = { centroid, _, gestureZoom, _, changes, _ ->
                with(pinchToZoomGestureHandler) {
                    coroutineScope.onPinchToZoomGesture(
                        touchCondition = onCondition,
                        centroid = centroid,
                        gestureZoom = gestureZoom,
                        pointerInputScope = pointerInputScope,
                        pointerInputChanges = changes,
                        transformableState = transformableState
                    )
                    // Called after the pinch handler has run for this event, so listeners see the
                    // offset as it stands at that point.
                    onChange(transformableState.relativeCenteredOffset)
                }
            },

            onEachFirstDown = onStart,

            onEachLastUp = {
                coroutineScope.onCancelledPinchToZoomGesture(
                    transformableState = transformableState,
                    neutralZoom = 1f,
                    zoomRange = zoomRange,
                    cancelledBehavior = onCancelledBehavior,
                    onStart = onStart,
                    onChange = onChange
                )
            }
        )
    }
}
