/*
 * Binding for a sheet with a single NumberPicker and a continue button, and no variables.
 * viewIndexes maps the hint, picker and button ids to slots 1 to 3, with slot 0 holding the root
 * ConstraintLayout. The private constructor takes slot 3 as the button and slot 2 as the picker.
 * invalidateAll() sets bit 0x1, and executeBindings() only clears it.
 */
package ua.com.wl.dlp.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

public class OrderingDeliveryTypeBottomSheetDialogBindingImpl extends OrderingDeliveryTypeBottomSheetDialogBinding  {

    public OrderingDeliveryTypeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids in viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    private OrderingDeliveryTypeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (tip_number_of_persons) is found but not kept.
        this(bindingComponent, root, (MaterialButton) bindings[3], (NumberPicker) bindings[2]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public OrderingDeliveryTypeBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton materialButton, NumberPicker numberPicker) {
        super(bindingComponent, root, materialButton, numberPicker);
    }


    /**
     * Index 2 must stay R.id.picker so that the NumberPicker cast in the private constructor gets
     * the right view.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.tip_number_of_persons, 1);
        viewIndexes.put(R.id.picker, 2);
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
        // Any id is accepted and the value is ignored.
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
