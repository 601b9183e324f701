/*
 * Shows or hides the empty transactions-history stub by copying one Integer visibility onto its
 * root ConstraintLayout. The constructor lays out three slots, clears the root tag, records this
 * binding on the root and invalidates everything. setVisibility, reached directly or through
 * setVariable id 24, saves the value, sets bit 0x1 and requests a rebind. executeBindings takes
 * the bits under the lock and applies the value when bit 0x1 or 0x2 was pending.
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

public class LayoutStubEmptyTransactionsHistoryBindingImpl extends LayoutStubEmptyTransactionsHistoryBinding {

    /**
     * Slot 0 is taken by the root, so the icon and message take slots 1 and 2; both are only
     * looked up.
     */
    public static final SparseIntArray childIndexes;

    static {
        childIndexes = new SparseIntArray();
        childIndexes.put(R.id.icon_image_view, 1);
        childIndexes.put(R.id.message_text_view, 2);
    }

    /**
     * 0x1 means visibility changed and 0x2 means rebind everything; invalidateAll in the
     * constructor narrows the initial -1 to 2.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public LayoutStubEmptyTransactionsHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, childIndexes));
    }

    private LayoutStubEmptyTransactionsHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            // The snapshot and reset share one lock, so a bit raised by a concurrent setter is
            // either seen here or kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer visibility = this.visibility;
        int rootLayoutVisibility = 0;

        if((dirtyFlags & 0x3L) != 0L) {
            // Example: setVisibility(View.GONE) leaves flags 1, and 1 & 3 = 1, so GONE reaches the
            // root; null would become 0, View.VISIBLE.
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
            // 2 alone satisfies the 0x3 check, so the next pass rewrites the root.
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
            // A non-Integer value for id 24 throws on the cast; other ids are refused with false.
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
        // Notification for id 24 comes before the rebind request; the view changes only in
        // executeBindings.
        notifyPropertyChanged(24);
        requestRebind();
    }
}
