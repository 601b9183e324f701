/*
 * Abstract binding base for a home-page empty stub that holds a FrameLayout container and four
 * state variables, with no observed fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.presentation.screens.PagingUiState;

// @formatter:off
public abstract class LayoutStubEmptyHomePageBinding extends ViewDataBinding {

    public LayoutStubEmptyHomePageBinding(DataBindingComponent bindingComponent, View root, FrameLayout container) {
        super(bindingComponent, root, 0);
        this.container = container;
    }

    /**
     * These four variables have no setters in this class; they start null and are written as plain
     * fields.
     */
    public PagingUiState pagingState;
    public Boolean loadingFlag;
    public Boolean refreshingFlag;
    public Boolean errorFlag;
    public final FrameLayout container;
}
// @formatter:on
