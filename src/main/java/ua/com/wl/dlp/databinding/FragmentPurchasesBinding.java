/*
 * Base type for the purchases screen binding; it holds no view fields and passes its arguments
 * straight to ViewDataBinding.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentPurchasesBinding extends ViewDataBinding {
    public FragmentPurchasesBinding(final Object _bindingComponent, final View _root,
            final int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
