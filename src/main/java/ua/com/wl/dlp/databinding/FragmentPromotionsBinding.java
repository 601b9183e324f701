/*
 * Declares the view fields and view-model variable for the promotions screen binding, including a
 * floating action button; the concrete subclass fills them from its mapped view array and holds
 * all binding logic.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.wl.presentation.screens.promotions.PromotionsFragmentVM;

public abstract class FragmentPromotionsBinding extends ViewDataBinding {

    // fields
    public final FloatingActionButton floatingButton;
    public final ComposeView composeView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    // variable
    public PromotionsFragmentVM viewModel;
    /**
     * The 2 passed to the superclass is the number of observation slots, matching the paging
     * LiveData and view model cases in FragmentPromotionsBindingImpl.onFieldChange; each view
     * argument is stored unchanged.
     */
    public FragmentPromotionsBinding(final DataBindingComponent _bindingComponent, final View _root, final FloatingActionButton floatingButton, final ComposeView composeView, final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, 2);
        this.floatingButton = floatingButton;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
