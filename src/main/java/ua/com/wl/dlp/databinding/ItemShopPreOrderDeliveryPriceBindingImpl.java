/*
 * Binds a delivery-price item whose two text views are found by id into slots 1 and 2, with the
 * root at slot 0. setVariable accepts variable id 10 with a ShopPreOrderDeliveryPricesRange, and
 * executeBindings only clears the flags. After the constructor's invalidateAll pass,
 * hasPendingBindings returns false.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;
import ua.com.wl.dlp.data.db.entities.shop.extensions.ShopPreOrderDeliveryPricesRange;

public class ItemShopPreOrderDeliveryPriceBindingImpl extends ItemShopPreOrderDeliveryPriceBinding {

    public static final SparseIntArray sparseIds;

    public long dirtyFlags;

    static {
        // The ids decide the slots: prices_range_text_view goes to 1 and delivery_price_text_view
        // to 2.
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.prices_range_text_view, 1);
        sparseIds.put(R.id.delivery_price_text_view, 2);
    }

    /**
     * Three slots: the ConstraintLayout root at 0 and the texts at 1 and 2.
     */
    public ItemShopPreOrderDeliveryPriceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sparseIds));
    }

    private ItemShopPreOrderDeliveryPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed first because the superclass takes deliveryPriceTextView before
        // pricesRangeTextView; following slot order here would swap the two views.
        this(bindingComponent, root, (MaterialTextView) bindings[2], (MaterialTextView) bindings[1]);
        // Starts fully dirty; invalidateAll() below narrows the flags to 0x2.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ItemShopPreOrderDeliveryPriceBindingImpl(DataBindingComponent bindingComponent,
            View root, MaterialTextView deliveryPriceTextView,
            MaterialTextView pricesRangeTextView) {
        super(bindingComponent, root, deliveryPriceTextView, pricesRangeTextView);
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

    /**
     * invalidateAll() sets 0x2 and executeBindings() only clears it; no bound expression reads the flags.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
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

        // Any other variable id returns false.
        if (10 == variableId) {
            // A value of another type throws ClassCastException.
            ShopPreOrderDeliveryPricesRange itemDeliveryPrices = (ShopPreOrderDeliveryPricesRange) variable;
            handled = true;
        }
        return handled;
    }

}
