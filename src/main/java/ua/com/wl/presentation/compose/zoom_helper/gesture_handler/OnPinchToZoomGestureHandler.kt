package ua.com.wl.presentation.compose.zoom_helper.gesture_handler

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ua.com.wl.presentation.compose.zoom_helper.MutableZoomState
import ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior.OnCancelledBehavior
import ua.com.wl.presentation.compose.zoom_helper.touch_condition.TouchCondition

/**
 * The zoom state that each transformable state of zoomed content changes (set where its gestures
 * are detected).
 */
internal val zoomStates = WeakHashMap<TransformableState, MutableZoomState>()

/** The middle of the layout in the content's own coordinates. */
val TransformableState.relativeCenteredOffset: Offset
    get() {
        val state = zoomStates[this]?.state?.value ?: return Offset.Zero
        val size = state.layoutSize ?: return Offset.Zero
        return (state.offset + Offset(size.width / 2f, size.height / 2f)) / state.scale
    }

/** Pinch steps: each zooms the content about the fingers' centroid. */
class OnPinchToZoomGestureHandler {

    fun CoroutineScope.onPinchToZoomGesture(
        touchCondition: TouchCondition,
        centroid: Offset,
        gestureZoom: Float,
        pointerInputScope: PointerInputScope,
        pointerInputChanges: List<PointerInputChange>,
        transformableState: TransformableState,
    ) {
        if (gestureZoom == 1f || !touchCondition(pointerInputChanges)) return
        pointerInputChanges.forEach { it.consume() }
        launch { transformableState.transform { transformBy(gestureZoom, centroid) } }
    }
}

/** When the last finger lifts, [cancelledBehavior] settles the content. */
fun CoroutineScope.onCancelledPinchToZoomGesture(
    transformableState: TransformableState,
    neutralZoom: Float,
    zoomRange: ClosedFloatingPointRange<Float>,
    cancelledBehavior: OnCancelledBehavior,
    onStart: () -> Unit,
    onChange: (Offset) -> Unit,
) {
    val state = zoomStates[transformableState] ?: return
    val settled = cancelledBehavior.settle(state.state.value, neutralZoom, zoomRange)
    if (settled == state.state.value) return
    onStart()
    state.state.value = settled
    onChange(transformableState.relativeCenteredOffset)
}

/**
 * Transform gestures that [touchCondition] lets through: [onGesture] gets the centroid, pan, zoom,
 * rotation, the changes and the number of pressed pointers of each move.
 */
suspend fun PointerInputScope.detectTransformGestures(
    touchCondition: TouchCondition,
    onGesture: (Offset, Offset, Float, Float, List<PointerInputChange>, Int) -> Unit,
    onEachFirstDown: () -> Unit,
    onEachLastUp: () -> Unit,
) = awaitEachGesture {
    awaitFirstDown(requireUnconsumed = false)
    onEachFirstDown()
    do {
        val event = awaitPointerEvent()
        val changes = event.changes
        if (changes.none { it.isConsumed } && touchCondition(changes)) {
            onGesture(event.calculateCentroid(), event.calculatePan(), event.calculateZoom(), event.calculateRotation(), changes, changes.count { it.pressed })
        }
    } while (changes.any { it.pressed })
    onEachLastUp()
}
