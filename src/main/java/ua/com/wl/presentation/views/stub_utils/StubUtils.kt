package ua.com.wl.presentation.views.stub_utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage

/**
 * The picture that the error stubs show for a failed load.
 */
fun failureIcon(context: Context, error: Throwable?): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_stub_error)

/**
 * The text that the error stubs show for a failed load.
 */
fun failureMessage(context: Context, error: Throwable?): String = errorMessage(context, error)
