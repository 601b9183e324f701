/*
 * Binds a layout with a MaterialCardView root in slot 0 and a ComposeView in slot 1, with no
 * variables. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only clears the
 * flags, so hasPendingBindings turns false after the first pass.
 */
package ua.com.wl.dlp.databinding;

import com.google.android.material.card.MaterialCardView;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import ua.com.wl.delikat.R;

public class ItemOfferNoveltyBindingImpl extends ItemOfferNoveltyBinding {

    public ItemOfferNoveltyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the view with id card_view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sparseIds));
    }

    private ItemOfferNoveltyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view with id card_view must be a ComposeView, since slot 1 is cast to one and passed
        // on as novelty.
        this(bindingComponent, root, (ComposeView) bindings[1]);
        // Starts fully dirty; invalidateAll() below narrows the flags to 0x1.
        dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public static final SparseIntArray sparseIds;

    public long dirtyFlags;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.card_view, 1);
    }

    public ItemOfferNoveltyBindingImpl(DataBindingComponent bindingComponent, View root, ComposeView novelty) {
        super(bindingComponent, root, novelty);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything.
        return true;
    }

}
