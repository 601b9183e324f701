/*
 * Base binding that only stores a row's delivery price and price range text views; it observes
 * nothing, so other code fills them.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

// @formatter:off
public abstract class ItemShopPreOrderDeliveryPriceBinding extends ViewDataBinding {

    public ItemShopPreOrderDeliveryPriceBinding(DataBindingComponent bindingComponent, View root, MaterialTextView deliveryPriceTextView, MaterialTextView pricesRangeTextView) {
        // 0 observable slots, so no data change triggers a rebind here.
        super(bindingComponent, root, 0);
        this.deliveryPriceTextView = deliveryPriceTextView;
        this.pricesRangeTextView = pricesRangeTextView;
    }

    public final MaterialTextView deliveryPriceTextView;
    public final MaterialTextView pricesRangeTextView;
}
// @formatter:on
