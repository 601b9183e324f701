/*
 * Abstract binding with no fields; its constructor hands the component, root and observed-field
 * count to ViewDataBinding.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemNewsFeedHomeBinding extends ViewDataBinding {

    public ItemNewsFeedHomeBinding(final Object component, final View root, final int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
