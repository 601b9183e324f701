/*
 * Binding for a date and time selection sheet that exposes a continue button, a NumberPicker and a
 * TimePicker, found by view id. The static viewIndexes table tells mapBindings() which array slot
 * each id fills, and the private constructor picks the typed views out of that array. There are no
 * variables, so the bit 0x1 set by invalidateAll() is simply cleared again by executeBindings().
 */
package ua.com.wl.dlp.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

public class OrderingDateTimeBottomSheetDialogBindingImpl extends OrderingDateTimeBottomSheetDialogBinding  {

    public OrderingDateTimeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: slot 0 holds the root ConstraintLayout and slots 1 to 5 come from
        // viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexes));
    }

    private OrderingDateTimeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (continue_button), slot 3 (date_picker) and slot 4 (time_picker) become the
        // exposed fields. Slots 1 and 2 are filled but not kept.
        this(bindingComponent, root, (MaterialButton) bindings[5], (NumberPicker) bindings[3], (TimePicker) bindings[4]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public OrderingDateTimeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton materialButton, NumberPicker numberPicker, TimePicker timePicker) {
        super(bindingComponent, root, materialButton, numberPicker, timePicker);
    }


    /**
     * These slot numbers must match the indexes read in the private constructor. Changing one
     * without the other hands the wrong view to a field or throws ClassCastException.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.tip_select_date_time, 1);
        viewIndexes.put(R.id.date_time_layout, 2);
        viewIndexes.put(R.id.date_picker, 3);
        viewIndexes.put(R.id.time_picker, 4);
        viewIndexes.put(R.id.continue_button, 5);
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
        // Accepts any id, stores nothing and returns true.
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
