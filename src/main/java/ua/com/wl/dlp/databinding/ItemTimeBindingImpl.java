package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

// @formatter:off
public class ItemTimeBindingImpl extends ItemTimeBinding {

    public ItemTimeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (MaterialButton) bindings[0]);
        mDirtyFlags = -1L;
        this.timeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    // bit 0: time changed, bit 1: invalidate all
    public long mDirtyFlags;

    /**
     * This constructor sets no dirty bit, and mDirtyFlags starts at 0, so hasPendingBindings() reports nothing
     * pending until invalidateAll() or setVariable() runs.
     */
    public ItemTimeBindingImpl(DataBindingComponent bindingComponent, View root, MaterialButton timeButton) {
        super(bindingComponent, root, timeButton);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the invalidate-all bit (value 2) is set. The mask in executeBindings() includes bit 1, so the
            // next pass still writes the time.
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
        // Id 10 is the only variable accepted. A non-String value throws ClassCastException before
        // any flag changes.
        if (10 == variableId) {
            this.time = (String) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(10);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under one lock, so a change made while executeBindings() runs is kept
            // for the next pass rather than lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String time = this.time;
        // Mask 0x3 is bit 0 | bit 1. For example, flags 1 after a new time gives 1 & 3 = 1, and
        // the button text is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeButton, time);
        }
    }

}
// @formatter:on
