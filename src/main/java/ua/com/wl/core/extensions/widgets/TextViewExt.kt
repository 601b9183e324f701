/*
 * Helpers for text fields and lists: textChanges gives a cold flow of a field's text, fed by a
 * watcher that is attached only while the flow is collected, and scrollToTop jumps a list back to
 * its first item.
 */
package ua.com.wl.core.extensions.widgets

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The field's text after each edit, while collected.
 */
fun TextView.textChanges(): Flow<String> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // trySend does not suspend inside the text callback, and a null Editable is sent as
            // empty text.
            trySend(s?.toString() ?: "")
        }
    }
    addTextChangedListener(watcher)
    // Removing the watcher when collection ends keeps the field from feeding a closed flow.
    awaitClose { removeTextChangedListener(watcher) }
}

fun RecyclerView.scrollToTop() {
    // scrollToPosition jumps straight to the item, with no scroll animation.
    scrollToPosition(0)
}
