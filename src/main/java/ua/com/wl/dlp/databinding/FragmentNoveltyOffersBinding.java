/*
 * Base binding for the novelty offers screen. It holds a swipe refresh layout, a recycler view, a
 * compose view and an overlay view, plus a view model field for a subclass to fill.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.presentation.screens.offers.novelty.NoveltyOffersFragmentVM;

public abstract class FragmentNoveltyOffersBinding extends ViewDataBinding {

    /**
     * Nothing in this class assigns it, so it is null until a subclass sets it.
     */
    public NoveltyOffersFragmentVM viewModel;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final View overlayView;

    public FragmentNoveltyOffersBinding(
            final DataBindingComponent bindingComponent, final View root,
            final View overlayView, final ComposeView composeView, final RecyclerView recyclerView,
            final SwipeRefreshLayout swipeRefreshLayout
    ) {
        // The 2 reserves two observed local fields for a subclass's change tracking.
        super(bindingComponent, root, 2);
        this.overlayView = overlayView;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
