/*
 * Builds the profile editing dialogs (a text input, a birth date picker and a gender picker) plus
 * the gender label lookup that the picker uses. Each dialog only reports the chosen value through
 * its callback; storing it is left to the caller. Dates go in and come out as yyyy-MM-dd strings.
 */
package ua.com.wl.presentation.screens.profile

import android.content.Context
import android.view.LayoutInflater
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Locale
import ua.com.wl.core.extensions.android.parseCalendar
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum
import ua.com.wl.dlp.databinding.MaterialAlertDialogInputTextBinding
import ua.com.wl.dlp.databinding.ProfileDatePickerBottomSheetDialogBinding
import ua.com.wl.dlp.databinding.ProfileGenderTypeBottomSheetDialogBinding
import ua.com.wl.utils.showMaterialDialog

/**
 * Asks for a text under [title], starting from [value]; [noWhiteSpace] keeps spaces out (e-mail).
 * Saving hands the text to [onSave].
 */
fun showProfileInputDialog(context: Context, title: String, value: String?, noWhiteSpace: Boolean, onSave: (String) -> Unit) {
    // Set when the layout is bound, so the save click reads the text in the field at that moment;
    // if binding never ran, saving does nothing.
    var input: MaterialAlertDialogInputTextBinding? = null
    context.showMaterialDialog<MaterialAlertDialogInputTextBinding>(
        layoutId = R.layout.material_alert_dialog_input_text,
        positiveButtonTitle = context.getString(R.string.PROFILE_SAVE),
        negativeButtonTitle = context.getString(R.string.CANCEL),
        dataBindingAction = { binding ->
            input = binding
            // Variable ids: 19 the title, 22 the white space filter.
            binding.setVariable(19, title)
            binding.setVariable(22, noWhiteSpace)
            binding.inputEditText.setText(value)
        },
        onPositiveButtonClick = { input?.let { onSave(it.inputEditText.text.toString()) } }
    )
}

/**
 * The birth date picker, at [birthDate] (yyyy-MM-dd) or today, up to today; confirming hands the
 * date picked, as yyyy-MM-dd, to [onConfirm].
 */
fun showProfileDatePickerBottomSheetDialog(context: Context, birthDate: String?, onConfirm: (String) -> Unit) {
    val dialog = BottomSheetDialog(context)
    val binding = ProfileDatePickerBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    // A null birthDate, or a null result from parseCalendar, starts the picker at today.
    val date = birthDate?.let { parseCalendar(it, "yyyy-MM-dd") } ?: Calendar.getInstance()
    // Caps the picker at the current time, so a future date cannot be chosen.
    binding.datePicker.maxDate = System.currentTimeMillis()
    binding.datePicker.updateDate(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
    binding.confirmBtn.setOnClickListener {
        val picker = binding.datePicker
        // DatePicker months start at 0, hence the +1: picking 5 March 1990 gives "1990-03-05".
        onConfirm(String.format(Locale.US, "%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth))
        dialog.dismiss()
    }
    dialog.setContentView(binding.root)
    dialog.show()
}

/**
 * The gender picker, at [gender] when one is set; confirming hands the gender picked to
 * [onConfirm].
 */
fun showProfileGenderTypeBottomSheetDialog(context: Context, gender: String?, onConfirm: (GenderEnum) -> Unit) {
    val dialog = BottomSheetDialog(context)
    val binding = ProfileGenderTypeBottomSheetDialogBinding.inflate(LayoutInflater.from(context))
    val genders = GenderEnum.entries
    binding.picker.apply {
        minValue = 0
        // Picker indexes match GenderEnum.entries, so the chosen value maps straight back to an
        // entry.
        maxValue = genders.lastIndex
        displayedValues = genders.map { context.getString(genderTitle(it)) }.toTypedArray()
        // Blocks focus on the inner edit field, so a value can only be scrolled to, not typed.
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // A null or unknown gender matches no entry; indexOfFirst then returns -1, and
        // coerceAtLeast puts the picker on the first entry.
        value = genders.indexOfFirst { it.value == gender }.coerceAtLeast(0)
    }
    binding.confirmBtn.setOnClickListener {
        onConfirm(genders[binding.picker.value])
        dialog.dismiss()
    }
    dialog.setContentView(binding.root)
    dialog.show()
}

/**
 * The when covers every GenderEnum entry, so a new entry will not compile until it is given a
 * title here.
 */
fun genderTitle(gender: GenderEnum): Int = when (gender) {
    GenderEnum.MALE -> R.string.PROFILE_GENDER_MALE
    GenderEnum.FEMALE -> R.string.PROFILE_GENDER_FEMALE
}
