package ua.com.wl.presentation.compose.zoom_helper.touch_condition

import androidx.compose.ui.input.pointer.PointerInputChange

/** Whether the pointers of an event may drive a gesture. */
fun interface TouchCondition {
    operator fun invoke(changes: List<PointerInputChange>): Boolean
}

class AnyTouchCondition : TouchCondition {
    override fun invoke(changes: List<PointerInputChange>): Boolean = true
}
