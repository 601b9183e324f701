/*
 * Abstract base for a reservation sheet. It holds a continue button, two NumberPickers for date
 * and time and a RecyclerView, and offers a static inflate() helper.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

public abstract class ReservationBottomSheetDialogBinding extends ViewDataBinding {

    /**
     * Set to 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;
    public final MaterialButton continueButton;
    public final NumberPicker datePicker;
    public final NumberPicker timePicker;
    public final RecyclerView questsRecyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Stores the parameters in order as button, date picker, time picker and list, with zero local
     * observable fields.
     */
    public ReservationBottomSheetDialogBinding(DataBindingComponent bindingComponent, View root, MaterialButton materialButton, NumberPicker numberPicker, NumberPicker numberPicker1, RecyclerView recyclerView) {
        super(bindingComponent, root, 0x0);
        this.continueButton = materialButton;

        this.datePicker = numberPicker;

        this.timePicker = numberPicker1;

        this.questsRecyclerView = recyclerView;


    }

    /**
     * Inflates reservation_bottom_sheet_dialog with no parent and without attaching, so the caller
     * must add the root view itself.
     */
    public static ReservationBottomSheetDialogBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.reservation_bottom_sheet_dialog, null, false);
    }
}
