package ua.com.wl.presentation.compose.utils

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A light that fades in and out over the element, in [shape]: the placeholder of content that is
 * loading.
 */
fun Modifier.shimmer(shape: Shape): Modifier = composed {
    val alpha by rememberInfiniteTransition(label = "shimmer")
        .animateFloat(0f, 0.5f, infiniteRepeatable(tween(800), RepeatMode.Reverse), label = "shimmer")
    background(Color.White.copy(alpha = alpha), shape)
}
