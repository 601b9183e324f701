package ua.com.wl.presentation.compose.utils

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A light highlight in [shape] over the placeholder it is drawn on.
 */
fun Modifier.shimmer(shape: Shape): Modifier = background(Color.White.copy(alpha = 0.3f), shape)
