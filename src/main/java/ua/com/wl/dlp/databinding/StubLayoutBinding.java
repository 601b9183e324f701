/*
 * Abstract base for a binding with no typed view fields, passing its three arguments straight to
 * ViewDataBinding.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StubLayoutBinding extends ViewDataBinding {

    public StubLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
