/*
 * Binding for a person count sheet that exposes a continue button and a NumberPicker. The public
 * constructor builds a four-slot array from the ids in viewIndexes, and the private constructor
 * casts slots 3 and 2 into the fields, clears the root tag and schedules a first pass. There are
 * no variables, so a pass only clears bit 0x1.
 */
package ua.com.wl.dlp.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

public class OrderingPersonCountBottomSheetDialogBindingImpl extends OrderingPersonCountBottomSheetDialogBinding  {

    public OrderingPersonCountBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root ConstraintLayout at 0 and the three viewIndexes ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    private OrderingPersonCountBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (continue_button) and slot 2 (picker_number_of_persons) become the fields; slot 1
        // is not kept.
        this(bindingComponent, root, (MaterialButton) bindings[3], (NumberPicker) bindings[2]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public OrderingPersonCountBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton materialButton, NumberPicker numberPicker) {
        super(bindingComponent, root, materialButton, numberPicker);

    }


    /**
     * These indexes must agree with the casts in the private constructor, or a field receives the
     * wrong view or the cast throws.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.tip_number_of_persons, 1);
        viewIndexes.put(R.id.picker_number_of_persons, 2);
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
                // True until executeBindings() clears the bit set by invalidateAll().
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
        // Returns true for every id and keeps nothing.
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
