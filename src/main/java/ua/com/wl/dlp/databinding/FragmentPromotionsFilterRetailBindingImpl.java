/*
 * Binds the retail promotions filter layout to the typed fields of its base class, with no
 * variables and no observed data. A static id table sets each view's index in the array from
 * mapBindings, and the private constructor casts the wanted entries and passes them up. The flag
 * methods only track whether the requested rebind has run, which executeBindings completes by
 * clearing the flag.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.delikat.R;

public class FragmentPromotionsFilterRetailBindingImpl extends FragmentPromotionsFilterRetailBinding  {

    /**
     * Slot 0 is the root, so the ten ids take indices 1 to 10; the root here is a
     * NestedScrollView.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.order_by_group, 1);
        viewsWithIds.put(R.id.order_by_text_view, 2);
        viewsWithIds.put(R.id.promotion_tab_layout, 3);
        viewsWithIds.put(R.id.percent_button, 4);
        viewsWithIds.put(R.id.active_date_button, 5);
        viewsWithIds.put(R.id.overall_type_group, 6);
        viewsWithIds.put(R.id.all_types_radio_button, 7);
        viewsWithIds.put(R.id.discount_radio_button, 8);
        viewsWithIds.put(R.id.cash_back_radio_button, 9);
        viewsWithIds.put(R.id.apply_button, 10);
    }

    public long dirtyFlags = -1L;

    public FragmentPromotionsFilterRetailBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // 11 slots: the root plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewsWithIds));
    }

    private FragmentPromotionsFilterRetailBindingImpl(final DataBindingComponent bindingComponent, final android.view.View root, final Object[] bindings) {
        // Arguments follow the base constructor's order: 7 all types, 10 apply, 9 cash back, 8
        // discount, 6 group, 3 tab layout; indices 1, 2, 4 and 5 are filled but not passed on.
        super(bindingComponent, root, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[7]
, (com.google.android.material.button.MaterialButton) bindings[10]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[9]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[8]
, (android.widget.RadioGroup) bindings[6]
, (com.google.android.material.tabs.TabLayout) bindings[3]
);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so no change notice can mark this binding dirty.
        switch (localFieldId) {
            default: 
            return false;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
          return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
