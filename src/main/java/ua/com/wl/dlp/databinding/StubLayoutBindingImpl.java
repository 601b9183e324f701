/*
 * Binding for a layout with a single root view and no view fields. It accepts a Fragment under id
 * 4 and a FragmentActivity under id 1 but keeps neither. executeBindings() therefore has nothing
 * to apply and only clears the 0x4 bit set by invalidateAll().
 */
package ua.com.wl.dlp.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class StubLayoutBindingImpl extends StubLayoutBinding  {

    public StubLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, the root view, typed only as View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private StubLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Delegates to the Object-typed constructor with zero local fields.
        this(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Used directly, this constructor skips view mapping and the first invalidateAll().
     */
    @SuppressWarnings("unused") public StubLayoutBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // The value is cast into a local and dropped. The cast still checks the type: anything
        // other than a Fragment throws ClassCastException, while null passes.
        if (4 == variableId) {
            Fragment fragment = (Fragment) variable;
        } else
        if (1 == variableId) {
            FragmentActivity activity = (FragmentActivity) variable;
        } else {
            // Ids other than 4 and 1 return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
