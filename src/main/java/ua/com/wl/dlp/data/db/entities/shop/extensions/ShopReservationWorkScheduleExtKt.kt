/*
 * Works out reservation availability for a Shop from its permissions. The schedule entry for a day
 * is found by that day's WeekDay number, falling back to the weekday or weekend group entry. That
 * entry's hours are either cut into fixed-length time slots or used to accept or refuse a
 * timestamp. addReservationDate is a separate helper that appends a ReservationDate for a
 * millisecond timestamp to the caller's list.
 */
package ua.com.wl.dlp.data.db.entities.shop.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.utils.convertDateToString
import ua.com.wl.utils.convertTimeToLabelText
import ua.com.wl.utils.toDateText
import ua.com.wl.utils.toTimeText

/**
 * Every branch appends exactly one ReservationDate built from dateLong: its date text and its label,
 * the day named in the locale that isGroupOrder (the caller's locale flag) picks.
 */
fun addReservationDate(from: Long, list: MutableList<ReservationDate>, isGroupOrder: Boolean, timeMillis: Long, dateLong: Long) {
    when {
        dateLong == from -> list.add(ReservationDate(
            Date(dateLong)
                .toDateText(),
            Date(dateLong).toTimeText(
                isGroupOrder
            )
        ))
        dateLong == timeMillis -> list.add(ReservationDate(
            Date(dateLong)
                .toDateText(),
            Date(dateLong).toTimeText(
                isGroupOrder
            )
        ))
        else -> list.add(ReservationDate(
            Date(dateLong)
                .toDateText(),
            Date(dateLong).toTimeText(
                isGroupOrder
            )
        ))
    }
}

/**
 * Builds today's start times from the shop's schedule, stepping by the configured slot length;
 * getLabelText turns each into label text, and groupOrder drops slots already passed.
 */
fun Shop.getAvailableTimeSlots(
    getLabelText: Boolean,
    groupOrder: Boolean
): ArrayList<String> {
    val permissions = this.permissions
    val workSchedules = permissions?.reservationSchedule

    // Calendar numbers days from SUNDAY = 1, while WeekDay starts at MONDAY = 0, so the when
    // translates between them.
    val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    val currentDay = when (today) {
        Calendar.MONDAY -> WeekDay.MONDAY
        Calendar.TUESDAY -> WeekDay.TUESDAY
        Calendar.WEDNESDAY -> WeekDay.WEDNESDAY
        Calendar.THURSDAY -> WeekDay.THURSDAY
        Calendar.FRIDAY -> WeekDay.FRIDAY
        Calendar.SATURDAY -> WeekDay.SATURDAY
        else -> WeekDay.SUNDAY
    }
    val isWeekday = currentDay.number in 0..4
    // Example: on a Tuesday (1) with no entry of weekDay 1, the entry with weekDay 7 is used; on
    // Sunday (6) the fallback is weekDay 8.
    val todaySchedule = if (isWeekday) {
        workSchedules?.find { it.weekDay == currentDay.number }
            ?: workSchedules?.find { it.weekDay == WeekDay.MON_FRI.number }
    } else {
        workSchedules?.find { it.weekDay == currentDay.number }
            ?: workSchedules?.find { it.weekDay == WeekDay.SAT_SUN.number }
    }

    // With no schedule, no matching entry or null hours, the whole day from 00:00 to 23:59 is
    // used, with 15-minute slots by default.
    val from = todaySchedule?.timeFrom ?: "00:00"
    val to = todaySchedule?.timeUntil ?: "23:59"
    val duration = permissions?.reservationConfiguration?.slotDurationMinutes ?: 15

    val timeSlotsList = ArrayList<String>()
    val fmt = SimpleDateFormat(
        "HH:mm"
    )

    // A slot is added only while it starts strictly before the closing time, e.g. 09:00 to 10:00
    // by 15 gives 09:00, 09:15, 09:30 and 09:45.
    val toDate = fmt.parse(to)
    var dateLong: Date? = fmt.parse(from)
    while (dateLong != null && dateLong < toDate) {
        timeSlotsList.add(dateLong.convertDateToString())
        val cal = Calendar.getInstance().apply {
            time = dateLong as Date
        }
        cal.add(Calendar.MINUTE, duration)
        dateLong = cal.time
    }

    // Drop time slots that are not later than the current time
    val filteredSlots = if (groupOrder) {
        timeSlotsList.filter {
            it > Calendar.getInstance().time.convertDateToString()
        }
    } else {
        timeSlotsList
    }

    return if (getLabelText)
        ArrayList(filteredSlots.map { it.convertTimeToLabelText() })
    else
        ArrayList(filteredSlots)
}

/**
 * A shop with no schedule allows every timestamp, but an empty schedule refuses every day.
 */
fun Shop.isReservationAllowed(timeMillis: Long): Boolean {
    val workSchedules = this.permissions?.reservationSchedule ?: return true

    val weekDays: List<Int> = workSchedules.map { it.weekDay }

    // Get the day of the week from the timestamp
    val calendar = Calendar.getInstance().apply {
        timeInMillis = timeMillis
    }

    // Map Calendar.DAY_OF_WEEK to the WeekDay numbering (-1 if unknown)
    val currentDayOfWeek = when (calendar.get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> WeekDay.MONDAY.number
        Calendar.TUESDAY -> WeekDay.TUESDAY.number
        Calendar.WEDNESDAY -> WeekDay.WEDNESDAY.number
        Calendar.THURSDAY -> WeekDay.THURSDAY.number
        Calendar.FRIDAY -> WeekDay.FRIDAY.number
        Calendar.SATURDAY -> WeekDay.SATURDAY.number
        Calendar.SUNDAY -> WeekDay.SUNDAY.number
        else -> -1
    }

    // Example: a Saturday (5) passes if any entry has weekDay 5 or 8, and a Wednesday (2) passes
    // with 2 or 7.
    return weekDays.contains(currentDayOfWeek) ||
            (currentDayOfWeek in 0..4 && weekDays.contains(WeekDay.MON_FRI.number)) ||
            (currentDayOfWeek in 5..6 && weekDays.contains(WeekDay.SAT_SUN.number))
}
