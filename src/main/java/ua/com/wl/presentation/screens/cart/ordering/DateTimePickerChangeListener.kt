/*
 * Handles a change on the date NumberPicker of the ordering dialog. It looks up the chosen
 * OrderingDate and builds its start and end times as Calendars with dayOffset and its negation. If
 * today is chosen but its window is over, it jumps the picker to the next date. It then writes the
 * end bounds into endHourRef/endMinuteRef and the start bounds into startHourRef/startMinuteRef,
 * copies the start into hourRef/minuteRef, and moves timePicker to it. The Ref holders are shared
 * with whoever built the listener, so they see the new bounds after each change.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import android.widget.NumberPicker
import android.widget.TimePicker
import java.util.Calendar
import kotlin.jvm.internal.Ref
import ua.com.wl.data.system.SoundHelper
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.OrderingDate
import ua.com.wl.utils.formatDate
import ua.com.wl.utils.formatTime
import ua.com.wl.utils.toCalendarOfTime

internal class DateTimePickerChangeListener(
    private val context: Context,
    private val actualDatesList: List<OrderingDate>,
    private val dayOffset: Int,
    private val today: Calendar,
    private val shop: Shop,
    private val serverFormatDates: Array<String>,
    private val startHourRef: Ref.IntRef,
    private val startMinuteRef: Ref.IntRef,
    private val currentCal: Calendar,
    private val hourRef: Ref.IntRef,
    private val minuteRef: Ref.IntRef,
    private val timePicker: TimePicker,
    private val endHourRef: Ref.IntRef,
    private val endMinuteRef: Ref.IntRef,
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        SoundHelper.vibrate(this.context, 20L, null, 12)
        // picker.value is used directly as an index, so picker values must match positions in
        // actualDatesList (and in serverFormatDates below).
        val selectedDate = this.actualDatesList[picker.value]
        var selectedStartTime = selectedDate.startTime?.toCalendarOfTime(this.dayOffset)
        var selectedEndTime = selectedDate.endTime?.toCalendarOfTime(-this.dayOffset)

        // Skip today when its ordering window is already over
        if (selectedDate.date == formatDate(this.today)) {
            // Today is kept only if now is not past its end and the end is not earlier than the
            // shop's saved pre-order time; otherwise the picker jumps to index 1. For example,
            // with now 18:30 and end 18:00 the else branch runs, and with end 20:00 and saved time
            // 20:30 the inner check runs; both move to index 1. With no end time, today stays
            // selected.
            if (selectedEndTime != null) {
                if (formatTime(this.today) <= formatTime(selectedEndTime)) {
                    if (formatTime(selectedEndTime) < this.shop.preOrderParams?.time!!) {
                        picker.value = 1
                    }
                } else {
                    picker.value = 1
                }
            }
            // Take the window of the date now shown, which may be the next one.
            val shownDate = this.actualDatesList[picker.value]
            selectedStartTime = shownDate.startTime?.toCalendarOfTime(this.dayOffset)
            selectedEndTime = shownDate.endTime?.toCalendarOfTime(-this.dayOffset)
        }
        // When the shown date has no end time, the end refs keep their previous values.
        selectedEndTime?.let {
            this.endHourRef.element = it.get(Calendar.HOUR_OF_DAY)
            this.endMinuteRef.element = it.get(Calendar.MINUTE)
        }
        // For today, the start is the later of the window start and the current time from
        // currentCal, so past times cannot be picked. With start 09:00 and now 11:15, the start
        // becomes 11:15.
        if (this.serverFormatDates[picker.value] == formatDate(this.today)) {
            if (formatTime(this.today) < formatTime(selectedStartTime!!)) {
                this.startHourRef.element = selectedStartTime.get(Calendar.HOUR_OF_DAY)
                this.startMinuteRef.element = selectedStartTime.get(Calendar.MINUTE)
            } else {
                this.startHourRef.element = this.currentCal.get(Calendar.HOUR_OF_DAY)
                this.startMinuteRef.element = this.currentCal.get(Calendar.MINUTE)
            }
        } else if (selectedStartTime != null) {
            this.startHourRef.element = selectedStartTime.get(Calendar.HOUR_OF_DAY)
            this.startMinuteRef.element = selectedStartTime.get(Calendar.MINUTE)
        }
        // Every date change resets the selected time to the start bound.
        this.hourRef.element = this.startHourRef.element
        this.minuteRef.element = this.startMinuteRef.element
        this.timePicker.minute = this.minuteRef.element
        this.timePicker.hour = this.hourRef.element
    }
}
