/*
 * Declares the Integer visibility that the empty-promotions stub binds, and the abstract setter
 * through which it changes.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutStubEmptyPromotionsBinding extends ViewDataBinding {

    public Integer visibility;

    public LayoutStubEmptyPromotionsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVisibility(Integer visibility);

}
