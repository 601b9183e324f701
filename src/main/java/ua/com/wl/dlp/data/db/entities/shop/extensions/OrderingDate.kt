package ua.com.wl.dlp.data.db.entities.shop.extensions

import java.util.Calendar
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.utils.formatDate
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.shiftTime
import ua.com.wl.utils.timeFromNow
import ua.com.wl.utils.toTimeText

/**
 * A day the shop takes pre-orders: date as the server takes it ("yyyy-MM-dd"), presentation as the
 * picker shows it, and that day's pre-order hours ("HH:mm").
 */
data class OrderingDate(val date: String, val presentation: String, val startTime: String?, val endTime: String?)

/**
 * The days of the coming week, from today, that the shop's pre-order schedule (its day's entry, or
 * the MON_FRI or SAT_SUN one) covers.
 */
fun Shop.getOrderingDates(ruLocale: Boolean, now: Calendar = Calendar.getInstance()): List<OrderingDate> {
    val schedules = permissions?.preOrderSchedule.orEmpty()
    return (0 until 7).mapNotNull { offset ->
        val day = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, offset) }
        val weekDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val group = if (weekDay < WeekDay.SATURDAY.number) WeekDay.MON_FRI.number else WeekDay.SAT_SUN.number
        val schedule = schedules.find { it.weekDay == weekDay } ?: schedules.find { it.weekDay == group }
        schedule?.let { OrderingDate(formatDate(day), day.time.toTimeText(ruLocale), it.timeFrom ?: "00:00", it.timeUntil ?: "23:59") }
    }
}

fun Shop.orderingDates(ruLocale: Boolean): List<OrderingDate> = getOrderingDates(ruLocale)

/**
 * The soonest date and time ("yyyy-MM-dd", "HH:mm") a pre-order can be ready, [minutes] from now:
 * then, when that falls in its day's pre-order hours, else the next ordering day's opening plus
 * [minutes]; nulls when the shop has no such day in the coming week.
 */
fun Shop.deliveryWindow(ruLocale: Boolean, minutes: Int): Pair<String?, String?> {
    val ready = timeFromNow(minutes)
    val date = formatDate(ready)
    val time = formatTime(ready)
    val dates = getOrderingDates(ruLocale)
    dates.find { it.date == date && time >= it.startTime.orEmpty() && time <= (it.endTime ?: "23:59") }
        ?.let { return date to time }
    val next = dates.find { it.date > date || (it.date == date && time < it.startTime.orEmpty()) }
    return next?.date to next?.startTime?.let { shiftTime(minutes, it) }
}
