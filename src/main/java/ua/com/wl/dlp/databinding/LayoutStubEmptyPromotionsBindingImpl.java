/*
 * Applies one Integer visibility to the root ConstraintLayout of the empty-promotions stub.
 * setVariable with id 24 and direct calls both go through setVisibility, which stores the value,
 * raises bit 0x1 and requests a rebind. executeBindings then swaps the bits out under the lock and
 * pushes the unboxed value to the root whenever bit 0x1 or 0x2 was set.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;

public class LayoutStubEmptyPromotionsBindingImpl extends LayoutStubEmptyPromotionsBinding {

    public static final SparseIntArray childIndexes;

    static {
        childIndexes = new SparseIntArray();
        childIndexes.put(R.id.icon_image_view, 1);
        childIndexes.put(R.id.message_text_view, 2);
    }

    /**
     * Bit 0x1 means a new visibility and bit 0x2 a full rebind. invalidateAll in the constructor
     * narrows the initial -1 to 2.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public LayoutStubEmptyPromotionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, childIndexes));
    }

    private LayoutStubEmptyPromotionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // views mapped by id but not bound
        AppCompatImageView iconImageView = (AppCompatImageView) bindings[1];
        MaterialTextView messageTextView = (MaterialTextView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags together under the lock keeps a concurrent setVisibility
        // from being lost: it either lands in this pass or re-raises its bit for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer visibility = this.visibility;
        int rootLayoutVisibility = 0;

        if((dirtyFlags & 0x3L) != 0L) {
            // Example: after setVisibility alone the flags are 1, and 1 & 3 = 1, so the new value
            // is applied. A null value becomes 0, View.VISIBLE, through safeUnbox.
            rootLayoutVisibility = ViewDataBinding.safeUnbox(visibility);
        }
        if((dirtyFlags & 0x3L) != 0L) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone already passes the 0x3 test in executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            // The cast throws ClassCastException for a non-Integer value; null passes the cast and
            // later unboxes to 0.
            setVisibility((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setVisibility(Integer visibility) {
        this.visibility = visibility;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear about id 24 at once, but the root view changes only when executeBindings
        // runs.
        notifyPropertyChanged(24);
        requestRebind();
    }
}
