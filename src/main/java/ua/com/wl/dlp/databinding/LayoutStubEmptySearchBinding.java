/*
 * Declares the Integer visibility bound by the empty-search stub, with an abstract setter for the
 * implementation to store it and schedule a rebind.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutStubEmptySearchBinding extends ViewDataBinding {

    public Integer visibility;

    public LayoutStubEmptySearchBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVisibility(Integer visibility);

}
