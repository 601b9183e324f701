/*
 * Binds one Integer variable, id 24, to the visibility of a ProgressBar. setVariable() stores the
 * value and sets bit 0x1, and invalidateAll() sets bit 0x2. executeBindings() applies the stored
 * value whenever either bit is pending.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProgressLayoutBindingImpl extends ProgressLayoutBinding  {

    public ProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Maps views directly in the constructor, using one slot that holds the ProgressBar kept
        // in the final field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.progressBar2 = (ProgressBar) bindings[0];

        this.progressBar2.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    public final ProgressBar progressBar2;
    /**
     * The initial value is replaced by 0x2 when the constructor calls invalidateAll().
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside the 0x3 mask, so the first pass applies the value even if
            // setVariable() was never called.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 24 is accepted. A non-Integer value throws ClassCastException, and null is
        // stored as is.
        if (24 == variableId) {
            this.mProgress = (Integer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(24);
            requestRebind();
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer progress = mProgress;
        int progressVisibility = 0;
        int unboxedProgress = 0;

        // Example: an mProgress of 8 gives visibility 8, View.GONE. A null mProgress is unboxed by
        // safeUnbox() to 0, View.VISIBLE. The number reaches setVisibility() unchanged.
        boolean progressChanged = (dirtyFlags & 0x3L) != 0;
        if (progressChanged) {
                unboxedProgress = ViewDataBinding.safeUnbox(progress);
            progressVisibility = unboxedProgress;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.progressBar2.setVisibility(progressVisibility);
        }
    }

}
