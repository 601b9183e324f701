package ua.com.wl.presentation.screens.stories

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val STORY_DATE = "yyyy-MM-dd"

/**
 * The first and last day (yyyy-MM-dd) a story shows: from [start] (today when null) for [days]
 * days more.
 */
fun getStoryDisplayDates(days: Int = 3, start: Date? = null): Pair<String, String> {
    val format = SimpleDateFormat(STORY_DATE, Locale.US)
    val calendar = Calendar.getInstance().apply { time = start ?: Date() }
    val first = format.format(calendar.time)
    calendar.add(Calendar.DAY_OF_MONTH, days)
    return first to format.format(calendar.time)
}

/**
 * Today as the stories' dates are written.
 */
fun storyToday(): String = SimpleDateFormat(STORY_DATE, Locale.US).format(Date())
