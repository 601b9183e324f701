/*
 * Binds a schedule item whose day and time text views are found by id into slots 1 and 2, with the
 * root at slot 0. setVariable accepts variable id 10 with a ShopPreOrderSchedule, and
 * executeBindings only clears the flags. hasPendingBindings therefore turns false after the first
 * pass.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule;

public class ItemShopPreOrderWorkScheduleBindingImpl extends ItemShopPreOrderWorkScheduleBinding {

    public static final SparseIntArray sparseIds;

    public long dirtyFlags;

    static {
        // The ids decide the slots: day goes to 1 and time to 2.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.day, 1);
        sparseIds.put(R.id.time, 2);
    }

    /**
     * Three slots: the ConstraintLayout root at 0 and the texts at 1 and 2.
     */
    public ItemShopPreOrderWorkScheduleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sparseIds));
    }

    private ItemShopPreOrderWorkScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order matches the superclass parameter order: slot 1 becomes dayTextView and
        // slot 2 timeTextView.
        this(bindingComponent, root, (MaterialTextView) bindings[1], (MaterialTextView) bindings[2]);
        // Starts fully dirty; invalidateAll() below narrows the flags to 0x2.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ItemShopPreOrderWorkScheduleBindingImpl(DataBindingComponent bindingComponent,
            View root, MaterialTextView dayTextView, MaterialTextView timeTextView) {
        super(bindingComponent, root, dayTextView, timeTextView);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * invalidateAll() sets 0x2 and executeBindings() only clears it; no bound expression reads the flags.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so field changes are never handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = false;

        // Any other variable id returns false.
        if (10 == variableId) {
            // A value of another type throws ClassCastException.
            ShopPreOrderSchedule itemWorkSchedule = (ShopPreOrderSchedule) variable;
            handled = true;
        }
        return handled;
    }

}
