package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import ua.com.wl.delikat.R;

/**
 * Nothing in this layout is bound, so a rebind only clears the flags and every variable id is
 * reported as handled.
 */
public class ItemNewsFeedHomeBindingImpl extends ItemNewsFeedHomeBinding {

    public static final SparseIntArray sparseIds;

    public long dirtyFlags;

    static {
        sparseIds = new SparseIntArray();
        // The card view sits at index 1.
        sparseIds.put(R.id.card_view, 1);
    }

    public ItemNewsFeedHomeBindingImpl(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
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

    @Override
    public final boolean s(int variableId, Object variable) {
        return true;
    }

}
