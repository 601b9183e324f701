package ua.com.wl.presentation.views.stub_utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import ua.com.wl.delikat.R

/** The picture of a list that failed to load. */
fun failureIcon(context: Context, error: Throwable?): Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_stub_error)
