/*
 * Base class that keeps five views passed in by a subclass in public final fields and holds a
 * protected vm reference, with no setter, inflate or bind helper declared here.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryFragmentVM;

/**
 * The transactions history screen's views: the balance card, the list, the pull-to-refresh root and
 * the loading placeholder. Three observed fields: the profile, the paging state and the vm.
 */
public abstract class FragmentTransactionsHistoryBinding extends ViewDataBinding {
    public final AppBarLayout appbarLayout;
    /**
     * cardComposeView and loadingView share the ComposeView type, so only argument order tells
     * them apart.
     */
    public final ComposeView cardComposeView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ComposeView loadingView;

    /**
     * Stays null until a subclass or a class in the same package assigns it.
     */
    protected TransactionsHistoryFragmentVM vm;

    protected FragmentTransactionsHistoryBinding(DataBindingComponent bindingComponent, View root, AppBarLayout appbarLayout,
            ComposeView cardComposeView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, ComposeView loadingView) {
        // 3 sets the observable slots to indices 0 to 2.
        super(bindingComponent, root, 3);
        this.appbarLayout = appbarLayout;
        this.cardComposeView = cardComposeView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.loadingView = loadingView;
    }
}
