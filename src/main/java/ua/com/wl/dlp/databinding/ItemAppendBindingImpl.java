/*
 * Binds a layout with a FrameLayout root in slot 0 and a ProgressBar found by id into slot 1, with
 * no bound variables. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only
 * clears the flags, so after the first pass hasPendingBindings returns false.
 */
package ua.com.wl.dlp.databinding;

import android.widget.FrameLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import ua.com.wl.delikat.R;

public class ItemAppendBindingImpl extends ItemAppendBinding {

    public ItemAppendBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the progress bar at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sparseIds));
    }

    private ItemAppendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ProgressBar) bindings[1]);
        // Starts fully dirty; invalidateAll() below narrows the flags to 0x1.
        dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public static final SparseIntArray sparseIds;

    public long dirtyFlags;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.progress_bar, 1);
    }

    public ItemAppendBindingImpl(DataBindingComponent bindingComponent, View root, ProgressBar progressBar) {
        super(bindingComponent, root, progressBar);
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

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change is ever handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }

}
