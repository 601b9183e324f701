/*
 * Holds the typed views and the bindable view model for the rubric offers screen, set once by a
 * subclass through the constructor. The constructor reorders its arguments into the component,
 * root and count order that ViewDataBinding takes.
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

import ua.com.wl.presentation.screens.offers.rubrics.rubric.RubricOffersFragmentVM;

public abstract class FragmentRubricOffersBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ComposeView composeView;
    /**
     * Null until a view model is assigned; unlike the views, this field is not final.
     */
    @Bindable
    public RubricOffersFragmentVM mViewModel;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentRubricOffersBinding(final View _root,
            final ComposeView composeView, final DataBindingComponent _bindingComponent,
            final RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout) {
        // Two local observable slots are reserved for observed data.
        super(_bindingComponent, _root, 2);
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
