/*
 * Connects the reservation sheet layout to its four typed fields. The public constructor builds an
 * eight-slot array through viewIndexes. The private constructor then casts the button, both
 * pickers and the list out of it, clears the root tag, links the root to this binding and
 * schedules a first pass. There are no variables, so executeBindings() only clears bit 0x1.
 */
package ua.com.wl.dlp.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

public class ReservationBottomSheetDialogBindingImpl extends ReservationBottomSheetDialogBinding  {

    public ReservationBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root ConstraintLayout at 0 and the seven viewIndexes ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIndexes));
    }

    private ReservationBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (continue_button), slot 5 (picker_date), slot 6 (picker_time) and slot 2
        // (quests_recycler_view) become fields. Slots 1, 3 and 4 are found but not kept.
        this(bindingComponent, root, (MaterialButton) bindings[7], (NumberPicker) bindings[5], (NumberPicker) bindings[6], (RecyclerView) bindings[2]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public ReservationBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton materialButton, NumberPicker numberPicker, NumberPicker numberPicker1, RecyclerView recyclerView) {
        super(bindingComponent, root, materialButton, numberPicker, numberPicker1, recyclerView);
    }


    /**
     * The slot order here must agree with the casts in the private constructor, or a field gets
     * the wrong view or a cast throws.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.book_title_number, 1);
        viewIndexes.put(R.id.quests_recycler_view, 2);
        viewIndexes.put(R.id.book_title_time_and_date, 3);
        viewIndexes.put(R.id.linear, 4);
        viewIndexes.put(R.id.picker_date, 5);
        viewIndexes.put(R.id.picker_time, 6);
        viewIndexes.put(R.id.continue_button, 7);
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
                // True from construction until the first executeBindings() pass.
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
            // Returns true for every id without storing anything.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
