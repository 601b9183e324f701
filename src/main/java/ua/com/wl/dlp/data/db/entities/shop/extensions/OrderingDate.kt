package ua.com.wl.dlp.data.db.entities.shop.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.utils.formatDate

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
    val label = SimpleDateFormat("EEE, d MMM", if (ruLocale) Locale("ru") else Locale.getDefault())
    return (0 until 7).mapNotNull { offset ->
        val day = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, offset) }
        val weekDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val group = if (weekDay < WeekDay.SATURDAY.number) WeekDay.MON_FRI.number else WeekDay.SAT_SUN.number
        val schedule = schedules.find { it.weekDay == weekDay } ?: schedules.find { it.weekDay == group }
        schedule?.let { OrderingDate(formatDate(day), label.format(day.time), it.timeFrom ?: "00:00", it.timeUntil ?: "23:59") }
    }
}
