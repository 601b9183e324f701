/*
 * Sets text with a fallback for null or empty strings; whitespace-only text is shown as it is.
 */
package ua.com.wl.presentation.views.binding

import androidx.appcompat.widget.AppCompatTextView

object AttrsTextView {

    @JvmStatic
    fun setTextOrDefault(
        view: AppCompatTextView,
        text: String?,
        default: String
    ) {
        view.text = text?.ifEmpty { default } ?: default
    }
}
