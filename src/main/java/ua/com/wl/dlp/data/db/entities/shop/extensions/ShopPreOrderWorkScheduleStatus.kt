package ua.com.wl.dlp.data.db.entities.shop.extensions

import android.content.Context
import java.util.Calendar
import ua.com.wl.core.extensions.android.parseCalendar
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.Shop

/**
 * Whether a shop takes pre-orders now: open, or closed with today's pre-order hours (none when it
 * takes none today).
 */
sealed class ShopPreOrderWorkScheduleStatus {

    object Open : ShopPreOrderWorkScheduleStatus()

    data class Closed(val timeFrom: String?, val timeUntil: String?) : ShopPreOrderWorkScheduleStatus() {

        fun workScheduleMessage(context: Context): String =
            if (timeFrom == null || timeUntil == null) context.getString(R.string.PRE_ORDER_NOT_TODAY)
            else context.getString(R.string.PRE_ORDER_HOURS_TODAY, timeFrom, timeUntil)
    }
}

/**
 * Today's entry of the pre-order schedule (or its MON_FRI or SAT_SUN entry) decides, as for the
 * reservation slots.
 */
fun Shop.preOrderWorkScheduleStatus(now: Calendar = Calendar.getInstance()): ShopPreOrderWorkScheduleStatus {
    val day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7
    val group = if (day < WeekDay.SATURDAY.number) WeekDay.MON_FRI.number else WeekDay.SAT_SUN.number
    val schedules = permissions?.preOrderSchedule.orEmpty()
    val today = schedules.find { it.weekDay == day } ?: schedules.find { it.weekDay == group }
        ?: return ShopPreOrderWorkScheduleStatus.Closed(null, null)
    val time = "%02d:%02d".format(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
    val from = today.timeFrom ?: "00:00"
    val until = today.timeUntil ?: "23:59"
    return if (time in from..until) ShopPreOrderWorkScheduleStatus.Open
    else ShopPreOrderWorkScheduleStatus.Closed(from, until)
}

/** The status at a date ("yyyy-MM-dd") and time ("HH:mm"); text that is no date counts as now. */
fun Shop.getPreOrderWorkScheduleStatus(date: String, time: String): ShopPreOrderWorkScheduleStatus =
    preOrderWorkScheduleStatus(parseCalendar("$date $time", "yyyy-MM-dd HH:mm"))

fun Shop.workScheduleStatus(date: String, time: String): ShopPreOrderWorkScheduleStatus =
    getPreOrderWorkScheduleStatus(date, time)

/** The shop's pre-order hours, a line for each entry of its schedule. */
fun Context.getPreOrderWorkScheduleText(shop: Shop): String =
    shop.permissions?.preOrderSchedule.orEmpty().joinToString("\n") { schedule ->
        val day = WeekDay.entries.find { it.number == schedule.weekDay }?.toLocalizedString(this).orEmpty()
        "$day: ${schedule.timeFrom.orEmpty()} - ${schedule.timeUntil.orEmpty()}"
    }

fun scheduleText(context: Context, shop: Shop): String = context.getPreOrderWorkScheduleText(shop)
