/*
 * Builds bottom sheet dialogs for four ordering choices: date and time, delivery type, payment
 * method and person count. Each dialog inflates a binding, fills NumberPickers through setValues,
 * sets a confirm listener that passes the choice to the caller's callback and dismisses, then
 * shows the sheet. In the date-time dialog, both picker listeners share mutable locals: the
 * selected hour and minute, the allowed interval bounds and the shop's pre-order Calendar.
 * Changing the date recomputes the bounds and moves the time into the new window.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import ua.com.wl.core.extensions.android.parseCalendar
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.extensions.getOrderingDates
import ua.com.wl.data.extensions.DeliveryTypeWrapper
import ua.com.wl.data.extensions.PaymentMethodWrapper
import ua.com.wl.data.extensions.StringDeliveryType
import ua.com.wl.data.extensions.title
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod
import ua.com.wl.dlp.databinding.OrderingDateTimeBottomSheetDialogBinding
import ua.com.wl.dlp.databinding.OrderingDeliveryTypeBottomSheetDialogBinding
import ua.com.wl.dlp.databinding.OrderingPaymentTypeBottomSheetDialogBinding
import ua.com.wl.dlp.databinding.OrderingPersonCountBottomSheetDialogBinding
import ua.com.wl.utils.toCalendarOfTime
import ua.com.wl.utils.formatDate

fun showOrderingDateTimeBottomSheetDialog(
    configurator: Configurator,
    context: Context,
    shop: Shop?,
    minutesIndent: Int,
    confirmClickListener: (Calendar, String) -> Unit
) {
    // Ordering dates come from the shop, so no dialog is shown without one.
    if (shop == null) return
    val bottomSheetDialog = BottomSheetDialog(context)
    val binding = OrderingDateTimeBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    val timePicker = binding.timePicker
    val datePicker = binding.datePicker
    val orderingDates = shop.getOrderingDates(configurator.useRuLocale())
    val orderingDatePresentations = orderingDates.map { it.presentation }.toTypedArray()
    val orderingDateValues = orderingDates.map { it.date }.toTypedArray()
    val now = Calendar.getInstance()
    // The time listener mutates this Calendar, and the confirm button passes it on, so it carries
    // the chosen hour and minute.
    val shopPreOrderTime = parseCalendar("${shop.preOrderParams?.date} ${shop.preOrderParams?.time}", "yyyy-MM-dd HH:mm")
    var startTime: Calendar?
    val endTime: Calendar?
    var hour = shopPreOrderTime[Calendar.HOUR_OF_DAY]
    var minute = shopPreOrderTime[Calendar.MINUTE]
    // Each call builds a fresh Calendar for the current moment plus minutesIndent.
    val todayWithDelivery = { Calendar.getInstance().apply { add(Calendar.MINUTE, minutesIndent) } }
    // Interval of the pre-ordered date
    startTime = orderingDates.find {
        it.date == shop.preOrderParams?.date
    }?.startTime?.toCalendarOfTime(minutesIndent)
    // The start bound passes minutesIndent to toCalendarOfTime, while the end bound passes its
    // negative.
    endTime = orderingDates.find {
        it.date == shop.preOrderParams?.date
    }?.endTime?.toCalendarOfTime(-minutesIndent)

    // Dates are compared through formatDate. When the pre-ordered date is today, the start bound
    // becomes now plus minutesIndent.
    if (formatDate(shopPreOrderTime) == formatDate(now)) {
        startTime = todayWithDelivery()
    }
    // Interval bounds
    var startHour = startTime?.get(Calendar.HOUR_OF_DAY) ?: -1
    // A missing bound uses a sentinel. A start of -1 skips the start check. An end of 25:25 is
    // 25*60+25 = 1525 minutes, which is more than any time of day (at most 1439), so the end check
    // never fires.
    var startMinute = startTime?.get(Calendar.MINUTE) ?: -1
    var endHour = endTime?.get(Calendar.HOUR_OF_DAY) ?: 25
    var endMinute = endTime?.get(Calendar.MINUTE) ?: 25
    // Unlike todayWithDelivery, this value is computed once, when the dialog opens. Date changes
    // therefore measure "today" from that moment.
    val todayWithDeliveryTime = Calendar.getInstance()
    todayWithDeliveryTime.add(Calendar.MINUTE, minutesIndent)

    datePicker.apply {
        minValue = 0
        maxValue = orderingDatePresentations.lastIndex
        displayedValues = orderingDatePresentations
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Preselects the index of the pre-ordered date within the date values.
        shop.preOrderParams?.date?.let { value = orderingDateValues.indexOf(it) }
    }
    datePicker.setOnValueChangedListener { _, _, newVal ->
        val orderingDate = orderingDates[newVal]
        var dateStartTime = orderingDate.startTime?.toCalendarOfTime(minutesIndent)
        val dateEndTime = orderingDate.endTime?.toCalendarOfTime(-minutesIndent)
        if (formatDate(parseCalendar(orderingDateValues[newVal], "yyyy-MM-dd")) == formatDate(now)) {
            dateStartTime = todayWithDeliveryTime
        }
        startHour = dateStartTime?.get(Calendar.HOUR_OF_DAY) ?: -1
        startMinute = dateStartTime?.get(Calendar.MINUTE) ?: -1
        endHour = dateEndTime?.get(Calendar.HOUR_OF_DAY) ?: 25
        endMinute = dateEndTime?.get(Calendar.MINUTE) ?: 25
        // Move the selected time into the interval of the new date
        if (startHour > -1 && hour * 60 + minute < startHour * 60 + startMinute) {
            hour = startHour
            minute = startMinute
        } else if (hour * 60 + minute > endHour * 60 + endMinute) {
            hour = endHour
            minute = endMinute
        }
        timePicker.minute = minute
        timePicker.hour = hour
    }
    // The picker uses 24-hour view unless the configurator asks for 12-hour format.
    timePicker.setIs24HourView(!configurator.usesTwelveHourFormat())
    // Treats the second child of the picker's first child group as the AM/PM spinner and gives it
    // fixed AM and PM labels.
    if (configurator.usesTwelveHourFormat()) with(timePicker.getChildAt(0) as ViewGroup) {
        // AM/PM spinner of the time picker
        with(getChildAt(1) as NumberPicker) {
            displayedValues = arrayOf("AM", "PM")
            minValue = 0
            maxValue = 1
        }
    }
    timePicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
    timePicker.minute = minute
    timePicker.hour = hour
    // A selection outside the window snaps the picker back to the nearest bound. Only in-window
    // selections update hour, minute and shopPreOrderTime. Example: with the end at 21:45, picking
    // 22:10 gives 1330 > 1305, so the picker resets to 21:45.
    timePicker.setOnTimeChangedListener { view, hourOfDay, minuteOfDay ->
        val selectedMinutes = hourOfDay * 60 + minuteOfDay
        when {
            // if selected earlier than start time -> result = start time
            startHour > -1 && selectedMinutes < startHour * 60 + startMinute -> {
                view.hour = startHour
                view.minute = startMinute
            }
            // if selected time later than interval end time -> result = end time
            selectedMinutes > endHour * 60 + endMinute -> {
                view.hour = endHour
                view.minute = endMinute
            }
            else -> {
                hour = hourOfDay
                minute = minuteOfDay
                // Only the time fields change here. The chosen date is sent separately as a string
                // on confirm.
                shopPreOrderTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                shopPreOrderTime.set(Calendar.MINUTE, minuteOfDay)
            }
        }
    }
    binding.confirmBtn.setOnClickListener {
        // Passes the time Calendar and the date value at the date picker's current index.
        confirmClickListener(shopPreOrderTime, orderingDateValues[datePicker.value])
        bottomSheetDialog.dismiss()
    }
    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.show()
}

/** The delivery types to pick from; confirming hands the picked one on. */
fun showOrderingDeliveryTypeBottomSheetDialog(
    context: Context,
    types: List<StringDeliveryType>,
    confirmClickListener: (PreOrderDeliveryType) -> Unit
) {
    // An empty list shows no dialog.
    if (types.isEmpty()) return
    val bottomSheetDialog = BottomSheetDialog(context)
    val binding = OrderingDeliveryTypeBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    // The picker shows each type's a, and the confirm listener receives each type's b wrapped in
    // DeliveryTypeWrapper. Both lists follow the order of types.
    binding.picker.setValues(types.map { it.a })
    binding.confirmBtn.setOnClickListener(
        OrderingPickerConfirmListener(types.map { DeliveryTypeWrapper(it.b) }, binding.picker, bottomSheetDialog) {
            // The picked value is cast to PreOrderDeliveryType.
            confirmClickListener(it as PreOrderDeliveryType)
        }
    )
    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.show()
}

/** The payment methods to pick from; confirming hands the picked one on. */
fun showOrderingPaymentTypeBottomSheetDialog(
    context: Context,
    methods: List<PreOrderPaymentMethod>,
    confirmClickListener: (PreOrderPaymentMethod?) -> Unit
) {
    if (methods.isEmpty()) return
    val bottomSheetDialog = BottomSheetDialog(context)
    val binding = OrderingPaymentTypeBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    // The labels are the string resources named by each method's title, in the same order as the
    // wrapped methods.
    binding.picker.setValues(methods.map { context.getString(it.title) })
    binding.confirmBtn.setOnClickListener(
        OrderingPickerConfirmListener({ confirmClickListener(it as PreOrderPaymentMethod?) }, methods.map { PaymentMethodWrapper(it) }, binding.picker, bottomSheetDialog)
    )
    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.show()
}

/** One to [maxPersons] persons; confirming hands the count on as text. */
fun showOrderingPersonCountBottomSheetDialog(context: Context, maxPersons: Int, confirmClickListener: (String) -> Unit) {
    val bottomSheetDialog = BottomSheetDialog(context)
    val binding = OrderingPersonCountBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    // Values run from "1" to maxPersons. For example, 4 gives "1", "2", "3" and "4" at indices 0
    // to 3.
    binding.picker.setValues((1..maxPersons).map { it.toString() })
    // The callback casts the picked value to String.
    binding.confirmBtn.setOnClickListener(DialogConfirmClickListener({ confirmClickListener(it as String) }, binding.picker, bottomSheetDialog))
    bottomSheetDialog.setContentView(binding.root)
    bottomSheetDialog.show()
}

/**
 * Shared picker setup. Indices run from 0 to lastIndex with the strings as labels, and blocking
 * descendant focus stops the picker's inner text field from taking focus.
 */
private fun NumberPicker.setValues(values: List<String>) {
    minValue = 0
    maxValue = values.lastIndex
    displayedValues = values.toTypedArray()
    descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
}
