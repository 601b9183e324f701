/*
 * Shows one date string in two text views, dateText and dateSubtitleText, inside a FrameLayout
 * root. setVariable with id 10 stores the date, sets bit 0x1 and requests a rebind.
 * executeBindings copies the string into both views when bit 0x1 or 0x2 is set. Worked case:
 * setVariable(10, value) leaves the flags at 0x1, and the next pass sets both texts and clears the
 * flags to 0.
 */
package ua.com.wl.dlp.databinding;

import android.widget.FrameLayout;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

public class ItemListSeparatorDateBindingImpl extends ItemListSeparatorDateBinding {

    public ItemListSeparatorDateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots found by binding tags alone: the root at 0, dateText at 1 and
        // dateSubtitleText at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemListSeparatorDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes dateText and slot 2 dateSubtitleText; both always receive the same text.
        this(bindingComponent, root, (MaterialTextView) bindings[1], (MaterialTextView) bindings[2]);
        // Starts fully dirty; invalidateAll() below narrows the flags to 0x2.
        dirtyFlags = -1L;
        this.dateText.setTag(null);
        this.dateSubtitleText.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Bit 0x1 marks a new date and bit 0x2 a full rebind from invalidateAll(). Mask 0x3 covers both.
     */
    public long dirtyFlags;

    public ItemListSeparatorDateBindingImpl(DataBindingComponent bindingComponent, View root,
            MaterialTextView dateText, MaterialTextView dateSubtitleText) {
        super(bindingComponent, root, dateText, dateSubtitleText);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a date set by another thread
            // during this pass is applied on the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String date = this.date;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.dateSubtitleText, date);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 absorbs a pending 0x1, because mask 0x3 acts on either bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so field changes are never handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = false;

        // Any other variable id returns false and leaves the date and the flags untouched.
        if (10 == variableId) {
            handled = true;
            // A non-String value throws ClassCastException before anything changes.
            String date = (String) variable;
            this.date = date;
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(10);
            requestRebind();
        }
        return handled;
    }

}
