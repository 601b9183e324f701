/*
 * Drives the root ConstraintLayout visibility of the empty-search stub from one Integer variable.
 * The constructor maps the root, icon and message into three slots, tags the root and marks
 * everything dirty. setVisibility, reached directly or through setVariable id 24, records the
 * value with bit 0x1 and asks for a rebind. executeBindings consumes the bits under the lock and
 * updates the root when either tracked bit is present.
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

public class LayoutStubEmptySearchBindingImpl extends LayoutStubEmptySearchBinding {

    /**
     * The icon goes to slot 1 and the message to slot 2, behind the root in slot 0; neither is
     * bound afterwards.
     */
    public static final SparseIntArray childIndexes;

    static {
        childIndexes = new SparseIntArray();
        childIndexes.put(R.id.icon_image_view, 1);
        childIndexes.put(R.id.message_text_view, 2);
    }

    /**
     * 0x1 tracks the visibility variable and 0x2 a request to rebind everything; the constructor's
     * invalidateAll replaces the -1 start value with 2.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public LayoutStubEmptySearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, childIndexes));
    }

    private LayoutStubEmptySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        synchronized(this) {
            // Both the read and the reset happen inside the lock, so no bit set by another thread
            // falls between them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer visibility = this.visibility;
        int rootLayoutVisibility = 0;

        if((dirtyFlags & 0x3L) != 0L) {
            // With flags 2 from invalidateAll, 2 & 3 = 2 and the root is written; an unset
            // visibility unboxes to 0, View.VISIBLE.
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
            // Setting 2 alone is enough, because executeBindings only checks the 0x3 mask.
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
            // A value of the wrong type for id 24 fails the cast; ids other than 24 return false
            // without changing anything.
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
        // Property listeners are notified first; the view is updated later, in executeBindings.
        notifyPropertyChanged(24);
        requestRebind();
    }
}
