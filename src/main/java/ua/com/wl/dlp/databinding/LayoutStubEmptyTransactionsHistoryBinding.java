/*
 * Declares the Integer visibility that the empty transactions-history stub binds and the abstract
 * setter its implementation uses to store it and schedule a rebind.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutStubEmptyTransactionsHistoryBinding extends ViewDataBinding {

    public Integer visibility;

    public LayoutStubEmptyTransactionsHistoryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setVisibility(Integer visibility);

}
