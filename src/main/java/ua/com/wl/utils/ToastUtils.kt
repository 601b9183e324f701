/*
 * Shows toasts at the bottom centre. The long and short helpers first cancel the toast passed in
 * and return the new one, so a caller that keeps the result replaces its message rather than
 * stacking toasts.
 */
package ua.com.wl.utils

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.widget.Toast
import ua.com.wl.delikat.R

fun showNetworkErrorToast(context: Context) {
    Toast.makeText(context, context.getString(R.string.NETWORK_ERROR), Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        show()
    }
}

fun showLongToast(toast: Toast?, context: Context, text: String?): Toast {
    toast?.cancel()
    Toast.makeText(context, text, Toast.LENGTH_LONG).apply {
        // The offset is 50 dp in pixels from the system density, e.g. 100 px at density 2.
        setGravity(
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0,
            (50 * Resources.getSystem().displayMetrics.density).toInt()
        )
        show()
        return this
    }
}

fun showShortToast(toast: Toast?, context: Context, text: String): Toast {
    toast?.cancel()
    Toast.makeText(context, text, Toast.LENGTH_SHORT).apply {
        setGravity(
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0,
            (50 * Resources.getSystem().displayMetrics.density).toInt()
        )
        show()
        return this
    }
}
