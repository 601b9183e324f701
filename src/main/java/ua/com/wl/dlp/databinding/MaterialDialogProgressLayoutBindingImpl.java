package ua.com.wl.dlp.databinding;

import android.view.View;

/**
 * Layout without variables. Bit 0x1 is the only dirty flag, and a pass does nothing but clear it.
 */
public class MaterialDialogProgressLayoutBindingImpl extends MaterialDialogProgressLayoutBinding  {

    @SuppressWarnings("unused") public MaterialDialogProgressLayoutBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
        // Accepts every id and reports true, whatever the value.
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
