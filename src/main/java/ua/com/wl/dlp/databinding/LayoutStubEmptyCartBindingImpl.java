/*
 * Binds an empty-cart stub with an action button and a root ConstraintLayout. Construction maps
 * four slots, sets the invalidate-all bit (value 4) and requests a rebind. setClickListener()
 * marks bit 0 and setVisibility() marks bit 1, each notifying its own id (12 or 24) and requesting
 * a rebind, and setVariable() routes to them by id. executeBindings() takes and clears the flags
 * under the lock and updates only the view whose own bit, or bit 2, is set.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;

// @formatter:off
public class LayoutStubEmptyCartBindingImpl extends LayoutStubEmptyCartBinding {

    public LayoutStubEmptyCartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 the root, 1 the button, 2 and 3 the two ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutStubEmptyCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (MaterialButton) bindings[1], (ConstraintLayout) bindings[0]);
        // The -1 is overwritten a few lines down when invalidateAll() sets the flags to 4.
        mDirtyFlags = -1L;
        // Clears the tags of both mapped views before setRootTag() attaches this binding to root.
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_image_view, 2);
        sViewsWithIds.put(R.id.message_text_view, 3);
    }

    // bit 0: click listener changed, bit 1: visibility changed, bit 2: invalidate all
    public long mDirtyFlags;

    /**
     * This constructor sets no dirty bit, and the flags start at 0, so nothing is pending until
     * invalidateAll() or a setter runs.
     */
    public LayoutStubEmptyCartBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton actionButton, ConstraintLayout rootLayout) {
        super(bindingComponent, root, actionButton, rootLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 4 drops any pending bits 0 and 1, but both masks 0x5 and 0x6 include bit
            // 2, so each view is still rewritten.
            this.mDirtyFlags = 4L;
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
        // Id 12 routes to the click listener and id 24 to visibility; any other id returns false.
        if (12 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            this.setVisibility((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public final void setVisibility(Integer visibility) {
        this.visibility = visibility;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        View.OnClickListener clickListener = this.clickListener;
        Integer visibility = this.visibility;

        // Example: after setClickListener(), flags 1 gives 1 & 5 = 1 and 1 & 6 = 0, so only the
        // button listener is updated.
        long clickListenerDirtyFlags = dirtyFlags & 0x5L;
        long visibilityDirtyFlags = dirtyFlags & 0x6L;

        // safeUnbox maps a null visibility to 0, View.VISIBLE; the value is computed only when a
        // visibility bit is set.
        int visibilityRootLayoutAndroidViewViewVISIBLEAndroidViewViewGONE = visibilityDirtyFlags != 0 ? ViewDataBinding.safeUnbox(visibility) : 0;
        if (clickListenerDirtyFlags != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
        if (visibilityDirtyFlags != 0) {
            this.rootLayout.setVisibility(visibilityRootLayoutAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

}
// @formatter:on
