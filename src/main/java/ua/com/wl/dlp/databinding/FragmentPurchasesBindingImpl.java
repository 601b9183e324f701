/*
 * Binds the purchases layout without variables, observed data or view fields. The constructor maps
 * the root and two ids, clears the root's tag and requests a rebind, and executeBindings only
 * clears the dirty flag that invalidateAll set.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.delikat.R;

public class FragmentPurchasesBindingImpl extends FragmentPurchasesBinding  {

    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // tab_layout and view_pager get slots 1 and 2, but the constructor reads only slot 0.
        viewsWithIds.put(R.id.tab_layout, 1);
        viewsWithIds.put(R.id.view_pager, 2);
    }

    public long dirtyFlags = -1L;

    public FragmentPurchasesBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // 3 slots: the root plus two ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private FragmentPurchasesBindingImpl(final DataBindingComponent bindingComponent, final android.view.View root, final Object[] bindings) {
        // Zero observable slots, matching an onFieldChange that handles no id.
        super(bindingComponent, root, 0);
        ((LinearLayoutCompat) bindings[0]).setTag(null);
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
          return true;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so a pass only marks the binding clean.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
