/*
 * Binding for a profile date sheet whose root is a LinearLayout, exposing a continue button and a
 * DatePicker. The public constructor maps four slots through viewIndexes, and the private
 * constructor casts slots 3 and 2 into the fields and schedules a first pass. Because no variables
 * exist, executeBindings() only clears bit 0x1.
 */
package ua.com.wl.dlp.databinding;

import android.widget.LinearLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

public class ProfileDatePickerBottomSheetDialogBindingImpl extends ProfileDatePickerBottomSheetDialogBinding  {

    public ProfileDatePickerBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root LinearLayout; slots 1 to 3 come from viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    private ProfileDatePickerBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (continue_button) and slot 2 (date_picker) become the fields. Slot 1
        // (tip_select_date_time) is found but not kept.
        this(bindingComponent, root, (MaterialButton) bindings[3], (DatePicker) bindings[2]);
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public ProfileDatePickerBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton materialButton, DatePicker datePicker) {
        super(bindingComponent, root, materialButton, datePicker);

    }


    /**
     * Index 2 must stay R.id.date_picker so that the DatePicker cast in the private constructor
     * gets a DatePicker.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.tip_select_date_time, 1);
        viewIndexes.put(R.id.date_picker, 2);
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
                // True until the first pass clears bit 0x1.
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
        boolean variableSet = true;
            // Any id is accepted and its value ignored.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
