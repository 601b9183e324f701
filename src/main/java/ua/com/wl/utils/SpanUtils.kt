package ua.com.wl.utils

import android.text.SpannableString
import android.text.Spanned

/**
 * This text with span over all of it; spans already on the text stay.
 */
fun CharSequence.applySpan(span: Any): SpannableString =
    SpannableString(this).apply {
        setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
