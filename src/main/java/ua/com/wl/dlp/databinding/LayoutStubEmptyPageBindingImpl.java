package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.delikat.R;

// @formatter:off
public class LayoutStubEmptyPageBindingImpl extends LayoutStubEmptyPageBinding {

    public LayoutStubEmptyPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutStubEmptyPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (ConstraintLayout) bindings[0]);
        mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_image_view, 1);
        sViewsWithIds.put(R.id.message_text_view, 2);
    }

    // bit 0: visibility changed, bit 1: invalidate all
    public long mDirtyFlags;

    /**
     * This constructor sets no dirty bit, and mDirtyFlags starts at 0, unlike the stubs that call
     * invalidateAll() on creation.
     */
    public LayoutStubEmptyPageBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout) {
        super(bindingComponent, root, rootLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit (value 2) is set. It is enough because the mask in executeBindings()
            // includes bit 1.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 24 goes through setVisibility. A non-Integer value throws ClassCastException, and any
        // other id returns false.
        if (24 == variableId) {
            this.setVisibility((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setVisibility(Integer visibility) {
        this.visibility = visibility;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under one lock, so a setVisibility call made during executeBindings() is kept for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer visibility = this.visibility;
        // Mask 0x3 is bit 0 | bit 1. For example, flags 1 after setVisibility gives 1 & 3 = 1, so
        // the root visibility is rewritten.
        long visibilityDirtyFlags = dirtyFlags & 0x3L;
        // The 0 is only a placeholder. It is never applied, because the call below runs under the
        // same condition.
        int visibilityRootLayoutAndroidViewViewVISIBLEAndroidViewViewGONE = visibilityDirtyFlags != 0 ? ViewDataBinding.safeUnbox(visibility) : 0;
        if (visibilityDirtyFlags != 0) {
            this.rootLayout.setVisibility(visibilityRootLayoutAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

}
// @formatter:on
