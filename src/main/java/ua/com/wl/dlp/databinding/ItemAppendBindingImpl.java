package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import ua.com.wl.delikat.R;

/**
 * Binding for a layout holding only a progress bar. Nothing is bound, so a rebind just clears the
 * flags.
 */
public class ItemAppendBindingImpl extends ItemAppendBinding {

    public static final SparseIntArray sparseIds;

    public long dirtyFlags;

    static {
        sparseIds = new SparseIntArray();
        // The progress bar sits at index 1.
        sparseIds.put(R.id.progress_bar, 1);
    }

    public ItemAppendBindingImpl(DataBindingComponent bindingComponent, View root, ProgressBar progressBar) {
        super(bindingComponent, root, progressBar);
    }

    @Override
    public final void b() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void i() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        n();
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Every variable id is reported as handled, and none of them changes the views.
     */
    @Override
    public final boolean s(int variableId, Object variable) {
        return true;
    }

}
