package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

// @formatter:off
public abstract class LayoutStubEmptyPageBinding extends ViewDataBinding {

    public LayoutStubEmptyPageBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout) {
        // The root layout arrives already resolved, so no view lookup is needed, and 0 observable
        // fields are tracked.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    /**
     * The Impl stores the value, sets dirty bit 0, notifies id 24, then calls requestRebind().
     */
    public abstract void setVisibility(Integer visibility);

    public Integer visibility;
    public final ConstraintLayout rootLayout;
}
// @formatter:on
