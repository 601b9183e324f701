/*
 * Binds the promotions filter layout to typed view fields, with no variables and no observed data.
 * A static table gives each layout id an index into the array that mapBindings fills. The private
 * constructor passes the wanted views from that array to the base class. The dirty-flag methods
 * only record whether the requested rebind has run: construction sets a flag and asks for a
 * rebind, and executeBindings just clears it.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.delikat.R;

public class FragmentPromotionsFilterBindingImpl extends FragmentPromotionsFilterBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take 1
     * to 14.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.order_by_group, 1);
        viewsWithIds.put(R.id.order_by_text_view, 2);
        viewsWithIds.put(R.id.promotion_tab_layout, 3);
        viewsWithIds.put(R.id.percent_button, 4);
        viewsWithIds.put(R.id.active_date_button, 5);
        viewsWithIds.put(R.id.type_group, 6);
        viewsWithIds.put(R.id.all_types_radio_button, 7);
        viewsWithIds.put(R.id.offer_discount_radio_button, 8);
        viewsWithIds.put(R.id.offer_cash_back_radio_button, 9);
        viewsWithIds.put(R.id.receipt_discount_radio_button, 10);
        viewsWithIds.put(R.id.receipt_cash_back_radio_button, 11);
        viewsWithIds.put(R.id.category_discount_radio_button, 12);
        viewsWithIds.put(R.id.category_cashback_radio_button, 13);
        viewsWithIds.put(R.id.apply_button, 14);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public FragmentPromotionsFilterBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // 15 slots: the root at index 0 plus the 14 ids in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewsWithIds));
    }

    private FragmentPromotionsFilterBindingImpl(final DataBindingComponent bindingComponent, final android.view.View root, final Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not index order: index 7 comes
        // first and index 14 (apply_button) second, so changing viewsWithIds means changing these
        // indices too.
        super(bindingComponent, root, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[7]
, (com.google.android.material.button.MaterialButton) bindings[14]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[13]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[12]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[9]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[8]
, (com.google.android.material.tabs.TabLayout) bindings[3]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[11]
, (com.google.android.material.radiobutton.MaterialRadioButton) bindings[10]
, (RadioGroup) bindings[6]
);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        switch (localFieldId) {
            default: 
            return false;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
          // Accepts any variable id as set, though no value is kept, since this binding declares
          // nothing to bind.
          return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
