/*
 * Holds the typed views and the bindable view model for the overall promotions screen, which a
 * subclass fills from its mapped layout. The views are final and set once in the constructor.
 * mViewModel is the one mutable field, written by the subclass's setVariable.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.wl.presentation.screens.promotions_retail.overall.OverallPromotionsFragmentVM;

public abstract class FragmentPromotionsOverallBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton floatingActionButton;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Null until setVariable receives a view model; executeBindings reads it on each pass.
     */
    @Bindable
    public OverallPromotionsFragmentVM mViewModel;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentPromotionsOverallBinding(final DataBindingComponent _bindingComponent, final View _root,
            final FloatingActionButton floatingActionButton,
            final ComposeView composeView, final RecyclerView recyclerView,
            final SwipeRefreshLayout swipeRefreshLayout) {
        // Two local observable slots, which the subclass's onFieldChange dispatches as 0 for the
        // paging LiveData and 1 for the view model.
        super(_bindingComponent, _root, 2);
        this.floatingActionButton = floatingActionButton;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
