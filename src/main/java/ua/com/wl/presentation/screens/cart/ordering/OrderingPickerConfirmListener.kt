/*
 * Handles the confirm button of a bottom-sheet picker over items, whose positions match the picker
 * values. The two public constructors differ only in parameter order. The first selects kind 0,
 * which reports a payment method, and the second selects kind 1, which reports a delivery type.
 * Both pass the choice to mOnConfirmed and dismiss the dialog.
 */
package ua.com.wl.presentation.screens.cart.ordering

import android.view.View
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.wl.data.extensions.DeliveryTypeWrapper
import ua.com.wl.data.extensions.PaymentMethodWrapper

// kind 0: payment method picker, otherwise: delivery type picker
internal class OrderingPickerConfirmListener private constructor(
    private val kind: Int,
    private val items: List<Any>,
    private val mNumberPicker: NumberPicker,
    private val mBottomSheetDialog: BottomSheetDialog,
    private val mOnConfirmed: (Any?) -> Unit,
) : View.OnClickListener {

    constructor(
        mOnConfirmed: (Any?) -> Unit,
        items: List<Any>,
        mNumberPicker: NumberPicker,
        mBottomSheetDialog: BottomSheetDialog,
    ) : this(0, items, mNumberPicker, mBottomSheetDialog, mOnConfirmed)

    constructor(
        items: List<Any>,
        mNumberPicker: NumberPicker,
        mBottomSheetDialog: BottomSheetDialog,
        mOnConfirmed: (Any?) -> Unit,
    ) : this(1, items, mNumberPicker, mBottomSheetDialog, mOnConfirmed)

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                // A direct index and cast: every picker position must hold a PaymentMethodWrapper.
                val wrapper = this.items[this.mNumberPicker.value] as PaymentMethodWrapper
                this.mOnConfirmed(wrapper.paymentMethod)
                this.mBottomSheetDialog.dismiss()
            }
            else -> {
                (this.items.getOrNull(this.mNumberPicker.value) as DeliveryTypeWrapper?)?.deliveryType?.let {
                    this.mOnConfirmed(it)
                }
                this.mBottomSheetDialog.dismiss()
            }
        }
    }
}
