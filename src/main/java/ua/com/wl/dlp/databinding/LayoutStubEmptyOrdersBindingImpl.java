package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;

// @formatter:off
public class LayoutStubEmptyOrdersBindingImpl extends LayoutStubEmptyOrdersBinding {

    /**
     * Maps child view ids to their slots in the bindings array. Slot 0 is the root, read
     * separately below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_image_view, 1);
        sViewsWithIds.put(R.id.message_text_view, 2);
    }
    public final ConstraintLayout rootLayout;

    // bit 0: visibility changed, bit 1: invalidate all
    public long mDirtyFlags = -1L;

    public LayoutStubEmptyOrdersBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array length is 3: the root at index 0 plus the two mapped children at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutStubEmptyOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The mapped child views must have the expected types
        AppCompatImageView iconImageView = (AppCompatImageView) bindings[1];
        MaterialTextView messageTextView = (MaterialTextView) bindings[2];
        // Only the root is kept. The icon and message casts make a layout with other view types
        // fail here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll() replaces the -1 initial flags with 2, so the first executeBindings() pass takes the invalidate-all
        // path.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
        // Id 24 goes through setVisibility, so both paths set the dirty bit the same way. Any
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
            // Read and clear under one lock, so a setter call made during executeBindings() is kept for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer visibility = this.visibility;

        // Mask 0x3 is bit 0 | bit 1. After invalidateAll(), flags 2 & 3 = 2, so visibility is applied on the
        // first pass.
        long visibilityDirtyFlags = dirtyFlags & 0x3L;

        // The 0 is a placeholder that is never applied, since the root update below uses the same
        // condition.
        int visibilityRootLayoutAndroidViewViewVISIBLEAndroidViewViewGONE = visibilityDirtyFlags != 0 ? ViewDataBinding.safeUnbox(visibility) : 0;
        if (visibilityDirtyFlags != 0) {
            this.rootLayout.setVisibility(visibilityRootLayoutAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

}
// @formatter:on
