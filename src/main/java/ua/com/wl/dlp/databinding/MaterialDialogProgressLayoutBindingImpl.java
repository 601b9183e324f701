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
    public final void i() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        n();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            {
                return this.mDirtyFlags != 0L;
            }
        }
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object sender) {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean s(int variableId, Object variable) {
        // Accepts every id and reports true, whatever the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void b() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
