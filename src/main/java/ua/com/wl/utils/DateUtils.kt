package ua.com.wl.utils

import android.content.Context

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import ua.com.wl.delikat.R

private const val DATE_PATTERN = "yyyy-MM-dd"
private const val TIME_PATTERN = "HH:mm"
private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm"
private const val TWELVE_HOUR_TIME_PATTERN = "hh:mm a"

/**
 * The forms in which the backend writes dates and times.
 */
private val SERVER_PATTERNS = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss.SSS",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm:ss",
    DATE_TIME_PATTERN,
    DATE_PATTERN
)

private fun format(pattern: String, date: Date, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(pattern, locale).format(date)

private fun parse(pattern: String, text: String, locale: Locale = Locale.getDefault()): Date? =
    try {
        SimpleDateFormat(pattern, locale).apply { isLenient = false }.parse(text)
    } catch (e: ParseException) {
        null
    }

/**
 * A date or time as the backend writes it; null for text in none of its forms.
 */
fun parseServerDate(text: String?): Date? {
    if (text.isNullOrBlank()) return null
    return SERVER_PATTERNS.firstNotNullOfOrNull { parse(it, text.trim(), Locale.US) }
}

/**
 * The current date and time written with pattern, in locale or the default one.
 */
fun currentDateTime(pattern: String, locale: Locale?): String =
    format(pattern, Date(), locale ?: Locale.getDefault())

/**
 * A backend date or time written with pattern; "" when value is missing or not a date.
 */
fun formatDateTime(value: String?, pattern: String): String =
    parseServerDate(value)?.let { format(pattern, it) } ?: ""

/** The day of date as "yyyy-MM-dd", the form dates are compared and sent in. */
fun formatDate(date: Date): String = format(DATE_PATTERN, date, Locale.US)

fun formatDate(calendar: Calendar): String = formatDate(calendar.time)

/** The time of day of date as "HH:mm", the form times are compared and sent in. */
fun formatTime(date: Date): String = format(TIME_PATTERN, date, Locale.US)

fun formatTime(calendar: Calendar): String = formatTime(calendar.time)

/** The time this many minutes from now. */
fun timeFromNow(minutes: Int): Calendar = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }

/** This moment as the backend takes a date and time: "yyyy-MM-dd HH:mm". */
fun Calendar.formatServerDate(): String = format(DATE_TIME_PATTERN, time, Locale.US)

/**
 * Today at time ("HH:mm") moved by minutes; null for text that is not a time.
 */
fun String.toCalendarOfTime(minutes: Int): Calendar? {
    val parsed = parse(TIME_PATTERN, this, Locale.US) ?: return null
    val timeOfDay = Calendar.getInstance().apply { time = parsed }
    return Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE))
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.MINUTE, minutes)
    }
}

/**
 * The time ("HH:mm") moved by minutes, as "HH:mm"; the time itself when it does not parse.
 */
fun shiftTime(minutes: Int, time: String): String =
    time.toCalendarOfTime(minutes)?.let { formatTime(it) } ?: time

/**
 * Whether a time today ("HH:mm") or a date and time ("yyyy-MM-dd HH:mm") has passed.
 */
fun String.isDateInPast(): Boolean {
    val moment = parse(DATE_TIME_PATTERN, this, Locale.US)?.time
        ?: toCalendarOfTime(0)?.timeInMillis
        ?: return false
    return moment < System.currentTimeMillis()
}

/**
 * A time as the screens show it, "HH:mm" or "hh:mm a", turned into "HH:mm", which orders as text
 * and is the form the backend takes.
 */
fun String.convertTime(is12HourFormat: Boolean): String {
    if (!is12HourFormat) return this
    val parsed = parse(TWELVE_HOUR_TIME_PATTERN, this, Locale.US)
        ?: parse(TWELVE_HOUR_TIME_PATTERN, this)
        ?: return this
    return formatTime(parsed)
}

/** The time of day as "HH:mm". */
fun Date.convertDateToString(): String = formatTime(this)

/** A time "HH:mm" as the device shows times. */
fun String.convertTimeToLabelText(): String {
    val parsed = parse(TIME_PATTERN, this, Locale.US) ?: return this
    return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(parsed)
}

/** The day as "yyyy-MM-dd". */
fun Date.toDateText(): String = formatDate(this)

/**
 * The day as the date pickers name it, "EEE, d MMM", in Russian under the Russian locale flag.
 */
fun Date.toTimeText(ruLocale: Boolean): String =
    format("EEE, d MMM", this, if (ruLocale) Locale("ru") else Locale.getDefault())

/**
 * How the first of two moments stands to the second.
 */
enum class DatesComparison {
    BEFORE,
    EQUALS,
    AFTER,

    /** One of the texts was not a date. */
    ERROR;

    fun error(): Boolean = this == ERROR

    fun before(): Boolean = this == BEFORE

    fun after(): Boolean = this == AFTER

    fun nowOrBefore(): Boolean = this == BEFORE || this == EQUALS

    fun nowOrAfter(): Boolean = this == EQUALS || this == AFTER
}

/**
 * How date stands to other, both written with pattern.
 */
fun compareDates(pattern: String, date: String, other: String): DatesComparison {
    val first = parse(pattern, date) ?: return DatesComparison.ERROR
    val second = parse(pattern, other) ?: return DatesComparison.ERROR
    return when {
        first.before(second) -> DatesComparison.BEFORE
        first.after(second) -> DatesComparison.AFTER
        else -> DatesComparison.EQUALS
    }
}

/**
 * The time from one moment to a later one, in whole days, hours and minutes.
 */
data class DatesDiff(val days: Long, val hours: Long, val minutes: Long) {
    val totalMinutes: Long get() = (days * 24 + hours) * 60 + minutes
}

/**
 * The time from from to to, both "yyyy-MM-dd HH:mm"; null when either does not parse.
 */
fun diffDates(from: String, to: String): DatesDiff? {
    val start = parse(DATE_TIME_PATTERN, from) ?: return null
    val end = parse(DATE_TIME_PATTERN, to) ?: return null
    val millis = end.time - start.time
    return DatesDiff(
        days = TimeUnit.MILLISECONDS.toDays(millis),
        hours = TimeUnit.MILLISECONDS.toHours(millis) % 24,
        minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
    )
}

/**
 * The whole days and the hours after them left until dateTo; (0, 0) when it is missing or past.
 */
fun remainingTime(dateTo: String?): Pair<Int, Int> {
    val end = parseServerDate(dateTo) ?: return 0 to 0
    val millis = end.time - System.currentTimeMillis()
    if (millis <= 0) return 0 to 0
    return TimeUnit.MILLISECONDS.toDays(millis).toInt() to (TimeUnit.MILLISECONDS.toHours(millis) % 24).toInt()
}

fun formatDaysCount(context: Context, days: Int): String =
    context.resources.getQuantityString(R.plurals.days_count, days, days)

fun formatHoursCount(context: Context, hours: Int): String =
    context.resources.getQuantityString(R.plurals.hours_count, hours, hours)

/**
 * Whether today is in the new year holidays, from 15 December to 15 January, when the bottom
 * navigation shows festive icons.
 */
fun isNewYearPeriod(): Boolean {
    val today = Calendar.getInstance()
    val month = today.get(Calendar.MONTH)
    val day = today.get(Calendar.DAY_OF_MONTH)
    return (month == Calendar.DECEMBER && day >= 15) || (month == Calendar.JANUARY && day <= 15)
}

/**
 * Dates and times of backend values as the screens show them.
 */
object DateTimeFormatter {

    /**
     * A backend date written with pattern; inUtc writes it in UTC, not the device's zone. "" for
     * a missing or unreadable date.
     */
    fun format(pattern: String, date: String?, inUtc: Boolean): String {
        val parsed = parseServerDate(date) ?: return ""
        return SimpleDateFormat(pattern, Locale.getDefault()).apply {
            if (inUtc) timeZone = TimeZone.getTimeZone("UTC")
        }.format(parsed)
    }

    /**
     * A backend date and its time: "12.03.2024, 14:05" or, full, "12 March 2024, 14:05", the time
     * in the twelve-hour form when asked.
     */
    fun formatDate(timestamp: String?, isFullFormat: Boolean, twelveHourFormat: Boolean): String {
        val datePattern = if (isFullFormat) "d MMMM yyyy" else "dd.MM.yyyy"
        val timePattern = if (twelveHourFormat) TWELVE_HOUR_TIME_PATTERN else TIME_PATTERN
        return format("$datePattern, $timePattern", timestamp, false)
    }
}
