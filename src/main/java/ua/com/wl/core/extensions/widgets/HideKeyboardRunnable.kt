package ua.com.wl.core.extensions.widgets

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard shown for view and clears its focus; the focus is cleared even without
 * an InputMethodManager.
 */
class HideKeyboardRunnable(
    private val imm: InputMethodManager?,
    private val view: View
) : Runnable {

    override fun run() {
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
