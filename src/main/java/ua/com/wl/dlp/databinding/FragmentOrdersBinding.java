/*
 * Declares the view fields and view-model variable for the orders screen binding; a concrete
 * subclass fills them from its mapped view array and supplies all binding logic.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.presentation.screens.purchases.orders.OrdersFragmentVM;

public abstract class FragmentOrdersBinding extends ViewDataBinding {

    // fields
    public final LayoutStubLoginWithoutRegistrationBinding loginWithoutRegistrationStub;
    public final ComposeView composeView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    // variable
    public OrdersFragmentVM viewModel;
    /**
     * The 4 passed to the superclass is the number of observation slots, matching the four cases
     * handled in FragmentOrdersBindingImpl.onFieldChange; each view argument is stored unchanged
     * in its field.
     */
    public FragmentOrdersBinding(final DataBindingComponent _bindingComponent, final View _root, final LayoutStubLoginWithoutRegistrationBinding loginWithoutRegistrationStub, final ComposeView composeView, final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, 4);
        this.loginWithoutRegistrationStub = loginWithoutRegistrationStub;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
