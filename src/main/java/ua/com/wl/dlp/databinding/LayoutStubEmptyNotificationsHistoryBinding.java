package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// @formatter:off
public abstract class LayoutStubEmptyNotificationsHistoryBinding extends ViewDataBinding {

    public LayoutStubEmptyNotificationsHistoryBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * No setter is declared. The Impl writes this field directly in setVariable(), and it starts out null.
     */
    public Integer visibility;
}
// @formatter:on
