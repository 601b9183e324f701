package ua.com.wl.core.extensions.android

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The time text parsed with pattern; the current time when it does not parse.
 */
fun parseCalendar(text: String, pattern: String): Calendar = Calendar.getInstance().apply {
    try {
        SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.let { time = it }
    } catch (e: ParseException) {
        // The current time stands for text that is not a date.
    }
}
