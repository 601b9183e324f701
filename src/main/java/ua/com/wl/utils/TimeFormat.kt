package ua.com.wl.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** A time "HH:mm" as the screens show it: as it is, or "hh:mm a" on the 12-hour clock; null gives "". */
fun formatTime(time: String?, is12HourFormat: Boolean): String {
    if (time == null || !is12HourFormat) return time.orEmpty()
    val parsed = runCatching { SimpleDateFormat("HH:mm", Locale.US).parse(time) }.getOrNull() ?: return time
    return SimpleDateFormat("hh:mm a", Locale.US).format(parsed)
}
