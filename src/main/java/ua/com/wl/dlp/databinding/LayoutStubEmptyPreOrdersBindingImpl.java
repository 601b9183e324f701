/*
 * Binds one Integer visibility variable onto the root ConstraintLayout of the empty pre-orders
 * stub. Construction maps three views by index, tags the root and calls invalidateAll. setVariable
 * stores the value, raises dirty bit 0x1 and requests a rebind. executeBindings takes a snapshot
 * of the bits under the lock, clears them, and writes the unboxed value to the root only when bit
 * 0x1 or 0x2 is set.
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

public class LayoutStubEmptyPreOrdersBindingImpl extends LayoutStubEmptyPreOrdersBinding {

    /**
     * Slot indexes for mapBindings. Slot 0 is the root, so the icon and message take slots 1 and
     * 2; they are read into locals and never bound.
     */
    public static final SparseIntArray childIndexes;

    static {
        childIndexes = new SparseIntArray();
        childIndexes.put(R.id.icon_image_view, 1);
        childIndexes.put(R.id.message_text_view, 2);
    }

    /**
     * Bit 0x1 marks a changed visibility and bit 0x2 a full rebind. The -1 start is replaced by 2
     * when invalidateAll runs in the constructor.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public LayoutStubEmptyPreOrdersBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 3 covers the root plus the two ids in childIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, childIndexes));
    }

    private LayoutStubEmptyPreOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // views mapped by id but not bound
        AppCompatImageView iconImageView = (AppCompatImageView) bindings[1];
        MaterialTextView messageTextView = (MaterialTextView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout's own tag on the root before setRootTag stores this binding on the
        // root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing under one lock means a setter that runs after this point sets
            // its bit again, and its requestRebind schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer visibility = this.visibility;
        int rootLayoutVisibility = 0;

        // Example: a fresh binding has flags 2, and 2 & 3 = 2, so the root is written even if no
        // variable was set. A null visibility unboxes to 0, which is View.VISIBLE.
        if((dirtyFlags & 0x3L) != 0L) {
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
        // Only id 24 is accepted. Any other id leaves the state untouched and returns false.
        if (24 == variableId) {
            this.visibility = (Integer) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(24);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
