/*
 * Holds the bookings list, its swipe-refresh container and a Compose host, together with a slot
 * for the bookings view model. The constructor stores the views and reserves two observable slots
 * in the base class.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.presentation.screens.bookings.BookingsFragmentVM;

public abstract class FragmentBookingsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView bookingsList;

    @NonNull
    public final ComposeView composeContainer;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public BookingsFragmentVM mViewModel;

    /**
     * The root view comes first and the binding component third, unlike the other bindings here.
     * FragmentBookingsBindingImpl passes its arguments in this same order.
     */
    public FragmentBookingsBinding(View _root, ComposeView composeContainer,
        DataBindingComponent _bindingComponent, RecyclerView bookingsList, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, 2);
        this.composeContainer = composeContainer;
        this.bookingsList = bookingsList;
        this.swipeRefresh = swipeRefresh;
    }
}
