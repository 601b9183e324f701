/*
 * Abstract binding base for an empty pre-orders stub with one Integer visibility variable and no
 * mapped views.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// @formatter:off
public abstract class LayoutStubEmptyPreOrdersBinding extends ViewDataBinding {

    public LayoutStubEmptyPreOrdersBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Starts null; no setter is declared in this class.
     */
    public Integer visibility;
}
// @formatter:on
