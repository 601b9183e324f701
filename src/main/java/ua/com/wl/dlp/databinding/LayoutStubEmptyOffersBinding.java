package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// @formatter:off
public abstract class LayoutStubEmptyOffersBinding extends ViewDataBinding {

    public LayoutStubEmptyOffersBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The Impl stores the value, sets dirty bit 0, notifies id 24, then calls requestRebind().
     */
    public abstract void setVisibility(Integer visibility);

    public Integer visibility;
}
// @formatter:on
