/*
 * Draws a Material filled button stretched to the full width, with its label as plain text.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A full-width button without elevation showing [text]; [onClick] runs while it is [enabled].
 */
@Composable
fun UnelevatedButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    onClick: () -> Unit,
) {
    // The five elevation values are default, pressed, focused, hovered and disabled, all zero, so
    // the button stays flat in every interaction state.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
    ) { Text(text = text) }
}
