package ua.com.wl.presentation.screens.bookings.book

import android.widget.NumberPicker
import androidx.fragment.app.FragmentActivity
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.system.SoundHelper
import ua.com.wl.utils.convertTime

/**
 * Keeps the chosen time after [selectedTime] when [selectedDate] is chosen.
 * Mode 0 listens to the time picker and [otherPicker] is the date picker;
 * mode 1 listens to the date picker and [otherPicker] is the time picker.
 */
class BookPickerChangeListener private constructor(
    private val mode: Int,
    private val activity: FragmentActivity,
    private val serverFormatDates: Array<String>,
    private val otherPicker: NumberPicker,
    private val selectedDate: String,
    private val times: Array<String>,
    private val configurator: Configurator,
    private val selectedTime: String
    ): NumberPicker.OnValueChangeListener {
    /**
     * Chosen over the other constructor only by where the NumberPicker sits: third here (date
     * picker), fifth there (time picker).
     */
    constructor(
        activity: FragmentActivity,
        serverFormatDates: Array<String>,
        datePicker: NumberPicker,
        selectedDate: String,
        times: Array<String>,
        configurator: Configurator,
        selectedTime: String
    ): this(0, activity, serverFormatDates, datePicker, selectedDate, times, configurator, selectedTime)
    constructor(
        activity: FragmentActivity,
        serverFormatDates: Array<String>,
        selectedDate: String,
        times: Array<String>,
        timePicker: NumberPicker,
        configurator: Configurator,
        selectedTime: String
    ): this(1, activity, serverFormatDates, timePicker, selectedDate, times, configurator, selectedTime)

    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        when (mode) {
            0 -> {
                val datePicker = otherPicker
                SoundHelper.playSound(activity, 20L)
                // Times are compared as strings, so order holds only when convertTime output and
                // selectedTime share one fixed-width format, e.g. "09:30" < "10:00".
                if (serverFormatDates[datePicker.value] == selectedDate
                    && times[picker.value].convertTime(configurator.usesTwelveHourFormat()) < selectedTime
                ) {
                    // Snaps to the first strictly later time. With selectedTime "12:00" and times
                    // 11:30, 12:00, 12:30 this gives index 2. When nothing is later, the next date
                    // is chosen instead, if there is one.
                    val index = times.indexOfFirst { time ->
                        time.convertTime(configurator.usesTwelveHourFormat()) > selectedTime
                    }
                    if (index >= 0) picker.value = index
                    else if (datePicker.value < datePicker.maxValue) datePicker.value = datePicker.value + 1
                }
            }
            else -> {
                val timePicker = otherPicker
                SoundHelper.playSound(activity, 20L)
                // Same rule as mode 0, but here the time picker is the one moved.
                if (serverFormatDates[picker.value] == selectedDate
                    && times[timePicker.value].convertTime(configurator.usesTwelveHourFormat()) < selectedTime
                ) {
                    val index = times.indexOfFirst { time ->
                        time.convertTime(configurator.usesTwelveHourFormat()) > selectedTime
                    }
                    if (index >= 0) timePicker.value = index
                    else if (picker.value < picker.maxValue) picker.value = picker.value + 1
                }
            }
        }
    }
}
