/*
 * Shows one guest string in a MaterialTextView that is also the root view. setVariable with id 10
 * stores the string, sets bit 0x1 and requests a rebind. executeBindings then writes it into
 * guestText through TextViewBindingAdapter.setText whenever either bit of mask 0x3 is set.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

public class ItemGuestBindingImpl extends ItemGuestBinding {

    public ItemGuestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, with no includes and no id lookups, so the text view at slot 0 is the root
        // itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemGuestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, (MaterialTextView) bindings[0]);
        // Starts fully dirty; invalidateAll() below narrows the flags to 0x2.
        dirtyFlags = -1L;
        this.guestText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    /**
     * Bit 0x1 marks a new guest and bit 0x2 a full rebind from invalidateAll(). Mask 0x3 in executeBindings() acts on
     * either.
     */
    public long dirtyFlags;

    public ItemGuestBindingImpl(DataBindingComponent bindingComponent, View root, MaterialTextView guestText) {
        super(bindingComponent, root, guestText);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a guest set by another thread
            // during this pass triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String guest = this.guest;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.guestText, guest);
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
            // Assigning 0x2 drops a pending 0x1, which costs nothing because mask 0x3 acts on
            // either bit.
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

        // Any other id returns false and leaves the guest unchanged.
        if (10 == variableId) {
            handled = true;
            // A non-String value throws ClassCastException before the field or the flags change.
            String guest = (String) variable;
            this.guest = guest;
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(10);
            requestRebind();
        }
        return handled;
    }

}
