package ua.com.wl.core.extensions.widgets

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Runs action when the keyboard's action key (send, done, go) or Enter is pressed in view, and
 * then hides the keyboard. Other editor actions are left to the field.
 */
class EditorActionListener(
    private val action: () -> Unit,
    private val view: TextView
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val isAction = actionId == EditorInfo.IME_ACTION_SEND ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_GO ||
            (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        if (!isAction) return false
        action()
        view.hideKeyboard()
        return true
    }
}
