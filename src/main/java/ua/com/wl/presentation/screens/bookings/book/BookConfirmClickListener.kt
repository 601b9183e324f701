/*
 * Handles the confirm button of the reservation bottom sheet: it maps the time and date picker
 * positions through times and serverFormatDates, passes that pair to the handler, then closes the
 * dialog.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import ua.com.wl.dlp.databinding.ReservationBottomSheetDialogBinding

class BookConfirmClickListener(
    private val checkDismiss: Ref.BooleanRef,
    private val confirmBtnHandler: ((String, String) -> Unit),
    private val times: Array<String>,
    private val binding: ReservationBottomSheetDialogBinding,
    private val serverFormatDates: Array<String>,
    private val dialog: BottomSheetDialog
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Cleared before dismiss() so that a dismiss listener reading this same flag does not also
        // fire.
        checkDismiss.element = false
        confirmBtnHandler(
            times[binding.timePicker.value],
            serverFormatDates[binding.datePicker.value]
        )
        dialog.dismiss()
    }
}
