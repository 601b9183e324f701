/*
 * Holds the city filter list and its swipe-refresh container, plus a public slot for the filter
 * view model. The constructor stores both views.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.presentation.screens.establishments.filter.CitiesFilterFragmentVM;

public abstract class FragmentCitiesFilterBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView citiesList;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public CitiesFilterFragmentVM mViewModel;

    public FragmentCitiesFilterBinding(DataBindingComponent _bindingComponent, View _root,
        RecyclerView citiesList, SwipeRefreshLayout swipeRefresh) {
        // 2 is the number of local observable slots reserved for a subclass to register through
        // updateRegistration.
        super(_bindingComponent, _root, 2);
        this.citiesList = citiesList;
        this.swipeRefresh = swipeRefresh;
    }
}
