/*
 * Extensions on Android views turn clicks into coroutine flows collected in a caller's scope,
 * switch visibility and dismiss the soft keyboard. The click helpers wrap setOnClickListener in
 * callbackFlow, pass events through throttleFirst and debounce(0L), and detach the listener when
 * the scope cancels collection.
 */
package ua.com.wl.core.extensions.widgets

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.getSystemService
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ua.com.wl.core.extensions.coroutines.collectMultiple
import ua.com.wl.core.extensions.coroutines.throttleFirst

/**
 * Replaces any click listener already on this view; onClick always receives multiple unchanged.
 */
fun View.clicks(
    debounceInterval: Long = 0,
    multiple: Boolean = false,
    scope: CoroutineScope,
    onClick: suspend (Boolean) -> Unit,
) {
    // Emits on every click of this view while collected
    val flow = callbackFlow {
        // The result of trySend is ignored, so a click the channel cannot accept is dropped.
        setOnClickListener { trySend(Unit) }
        // Cancelling scope ends collection and detaches the listener.
        awaitClose { setOnClickListener(null) }
    }
    // Each event that survives throttleFirst with debounceInterval, then debounce(0L), runs
    // onClick once.
    flow
        .throttleFirst(debounceInterval)
        .debounce(0L)
        .onEach { onClick(multiple) }
        .launchIn(scope)
}

/**
 * Listens on both this field and view, joining their clicks through collectMultiple so that one
 * throttle covers the joint stream; each view's existing click listener is replaced.
 */
fun AppCompatEditText.clickWith(
    view: AppCompatEditText,
    debounceInterval: Long,
    scope: LifecycleCoroutineScope,
    action: suspend () -> Unit,
) {
    val first = callbackFlow {
        this@clickWith.setOnClickListener { trySend(Unit) }
        awaitClose { this@clickWith.setOnClickListener(null) }
    }
    val second = callbackFlow {
        view.setOnClickListener { trySend(Unit) }
        awaitClose { view.setOnClickListener(null) }
    }
    collectMultiple(first, second)
        .throttleFirst(debounceInterval)
        .debounce(0L)
        .onEach { action() }
        .launchIn(scope)
}

/**
 * Show View
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hide view
 */
fun View.hide() {
    // GONE also removes the view from layout, so siblings take up its space.
    visibility = View.GONE
}

/**
 * With no input method service, only the focus is cleared.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService<InputMethodManager>()
    imm?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

/**
 * Runs HideKeyboardRunnable 400 ms later through postDelayed, passing a manager that may be null.
 */
fun View.hideKeyboardDelayed() {
    val imm = context.getSystemService<InputMethodManager>()
    postDelayed(HideKeyboardRunnable(imm, this), 400)
}
