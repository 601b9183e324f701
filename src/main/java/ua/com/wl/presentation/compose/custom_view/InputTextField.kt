/*
 * Wraps a full-width Material outlined text field that cuts every edit to maxLength characters
 * before passing it to onValueChange. It adds a clear icon when the clear button is wanted and the
 * field has text. The caller holds the value and must store what onValueChange receives, since the
 * field shows only the value passed in.
 */
package ua.com.wl.presentation.compose.custom_view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * A text field with a label and a placeholder, that takes at most [maxLength] characters and,
 * when asked, offers a button that clears it.
 */
@Composable
fun InputTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    textStyle: TextStyle,
    isSingleLine: Boolean,
    maxLength: Int,
    maxLines: Int,
    isVisibleClearButton: Boolean,
) {
    // Truncation keeps the first maxLength characters, so pasting "abcdef" with maxLength 4 sends
    // "abcd". A clear tap sends the empty string, which hides the icon on the next composition.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it.take(maxLength)) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        textStyle = textStyle,
        singleLine = isSingleLine,
        maxLines = maxLines,
        trailingIcon = if (isVisibleClearButton && value.isNotEmpty()) {
            { IconButton(onClick = { onValueChange("") }) { Icon(Icons.Filled.Clear, contentDescription = null) } }
        } else null,
    )
}
