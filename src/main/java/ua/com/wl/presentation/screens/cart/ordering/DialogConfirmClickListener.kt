/*
 * Handles the confirm button of a bottom-sheet picker. It reads the chosen value according to
 * kind, passes it to mOnConfirmed, then dismisses the dialog in every case. The secondary
 * constructor builds the person-count variant, kind 0, from a NumberPicker.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.view.View
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum

// kind 0: person count picker, 1: gender picker, otherwise: selected date
internal class DialogConfirmClickListener(
    private val value: Any?,
    private val mOnConfirmed: (Any?) -> Unit,
    private val mBottomSheetDialog: BottomSheetDialog,
    private val kind: Int,
) : View.OnClickListener {

    constructor(
        mOnConfirmed: (Any?) -> Unit,
        mNumberPicker: NumberPicker,
        mBottomSheetDialog: BottomSheetDialog,
    ) : this(mNumberPicker, mOnConfirmed, mBottomSheetDialog, 0)

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                // Picker values start at 0, so value 0 reports "1"; the count is passed on as a
                // String.
                this.mOnConfirmed(((this.value as NumberPicker).value + 1).toString())
            }
            1 -> {
                // Value 0 maps to MALE, and any other value maps to FEMALE.
                this.mOnConfirmed(
                    if ((this.value as NumberPicker).value == 0) GenderEnum.MALE else GenderEnum.FEMALE
                )
            }
            else -> {
                (this.value as Calendar?)?.let {
                    this.mOnConfirmed(it)
                }
            }
        }
        this.mBottomSheetDialog.dismiss()
    }
}
