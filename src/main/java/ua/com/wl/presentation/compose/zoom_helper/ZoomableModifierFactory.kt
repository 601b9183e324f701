/*
 * Turns a shared zoom state into a Compose modifier that scales and shifts content, lifts it above
 * its siblings once it is zoomed or moved, and listens for taps and transform gestures. Each
 * composition reads the state once, and that snapshot drives the layer, the z-order and the
 * remembered callbacks. The gesture code gets zoomState itself instead of the snapshot.
 */
package ua.com.wl.presentation.compose.zoom_helper

import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.zIndex
import kotlin.ranges.ClosedFloatingPointRange
import ua.com.wl.presentation.compose.zoom_helper.gesture_handler.TransformGestureHandler
import ua.com.wl.presentation.compose.zoom_helper.tap_handler.TapHandler

internal class ZoomableModifierFactory(
    private val zoomState: MutableZoomState,
    private val tapHandler: TapHandler,
    private val zoomRange: ClosedFloatingPointRange<Float>,
    private val transformGestureHandler: TransformGestureHandler,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val coroutineScope = rememberCoroutineScope()
        val zoomable = zoomState.state.value
        val transformableState = rememberTransformableState(
            onTransformation = remember(zoomState, zoomable) {
                zoomStateTransformation(
                    zoomState = zoomState,
                    currentZoomableState = zoomable
                )
            }
        )

        // The comparison is exact: scale 1 with offset (0, 5) is not initial, so the content gets
        // zIndex 1.
        val initial = zoomable.scale == 1f && zoomable.offset == Offset(0f, 0f)
        // The offset is negated for drawing, so offset (20, 10) moves the content by (-20, -10).
        // The top-left transform origin makes the scale grow the content away from that corner.
        val translationX = -zoomable.offset.x
        val translationY = -zoomable.offset.y
        // Content that is zoomed or moved is drawn above its siblings
        val zIndex = if (initial) 0f else 1f

        val zoomableModifier = Modifier
            .graphicsLayer(
                scaleX = zoomable.scale,
                scaleY = zoomable.scale,
                translationX = translationX,
                translationY = translationY,
                transformOrigin = TransformOrigin(0f, 0f)
            )
            .zIndex(zIndex)
            .pointerInput(key1 = Unit) {
                zoomableTapGestures(
                    coroutineScope = coroutineScope,
                    tapHandler = tapHandler,
                    transformableState = transformableState,
                    zoomRange = zoomRange,
                    zoomState = zoomState
                )
            }
            .pointerInput(key1 = Unit) {
                zoomableTransformGestures(
                    coroutineScope = coroutineScope,
                    transformGestureHandler = transformGestureHandler,
                    transformableState = transformableState,
                    zoomRange = zoomRange,
                    zoomState = zoomState
                )
            }
            .let {
                // Positions are reported only while layoutSize is null; once a size is stored, the
                // next composition drops the callback.
                if (zoomable.layoutSize == null) it
                    .onGloballyPositioned(
                        onGloballyPositioned = remember(
                            zoomState,
                            zoomable
                        ) { zoomablePositionChanged(zoomState, zoomable) }
                    ) else it
            }
        return modifier.then(zoomableModifier)
    }
}
