package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

// @formatter:off
public abstract class LayoutStubEmptyCartBinding extends ViewDataBinding {

    public LayoutStubEmptyCartBinding(DataBindingComponent bindingComponent, View root, MaterialButton actionButton, ConstraintLayout rootLayout) {
        // Both views arrive already resolved, and no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }

    /**
     * The Impl sets dirty bit 0 here and bit 1 in setVisibility, so executeBindings() can update each view on
     * its own.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setVisibility(Integer visibility);

    public View.OnClickListener clickListener;
    public final MaterialButton actionButton;

    public Integer visibility;
    public final ConstraintLayout rootLayout;
}
// @formatter:on
