/*
 * Binding for a layout whose root is a single ProgressBar, with no variables and nothing to
 * update. invalidateAll() and executeBindings() only set and clear bit 0x1, which is all that
 * hasPendingBindings() looks at.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

public class MaterialDialogProgressLayoutBindingImpl extends MaterialDialogProgressLayoutBinding  {

    /**
     * Passes its arguments straight to the superclass and skips view mapping, tag clearing and the
     * first invalidateAll(), so an instance built this way starts with mDirtyFlags at 0.
     */
    @SuppressWarnings("unused") public MaterialDialogProgressLayoutBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public MaterialDialogProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A single slot: the root of material_dialog_progress_layout is a ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private MaterialDialogProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local observable fields.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        ((ProgressBar) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Returns true for any id and stores nothing, so no value set here reaches a view.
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
