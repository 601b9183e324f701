/*
 * Wires a payment type sheet layout to two typed fields, a continue button and a NumberPicker. The
 * public constructor builds a four-slot array using viewIndexes. The private constructor then
 * casts slots 3 and 2 into those fields, clears the root tag and schedules a first pass.
 */
package ua.com.wl.dlp.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

/**
 * Binding for the payment type sheet. It has no variables, and invalidateAll() and executeBindings() only set and clear bit
 * 0x1.
 */
public class OrderingPaymentTypeBottomSheetDialogBindingImpl extends OrderingPaymentTypeBottomSheetDialogBinding  {

    public OrderingPaymentTypeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root ConstraintLayout; slots 1 to 3 come from viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    private OrderingPaymentTypeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The picker is read from slot 2, which viewIndexes fills from R.id.payment_type_picker.
        // Slot 1 is not kept.
        this(bindingComponent, root, (MaterialButton) bindings[3], (NumberPicker) bindings[2]);
        // The invalidateAll() call at the end of this constructor overwrites this value.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public OrderingPaymentTypeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton materialButton, NumberPicker numberPicker) {
        super(bindingComponent, root, materialButton, numberPicker);

    }


    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.tip_number_of_persons, 1);
        viewIndexes.put(R.id.payment_type_picker, 2);
        viewIndexes.put(R.id.continue_button, 3);
    }

    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            {
                // True from construction until the first executeBindings() pass clears bit 0x1.
                return this.mDirtyFlags != 0L;
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
