package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM;

/**
 * Base binding of the offers search: the query field and the list of found offers.
 */
public abstract class FragmentSearchOffersBinding extends ViewDataBinding {

    public SearchOffersFragmentVM mViewModel;

    @NonNull
    public final TextInputEditText searchEditText;
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentSearchOffersBinding(final DataBindingComponent bindingComponent, final View root,
            final TextInputEditText searchEditText, final RecyclerView recyclerView) {
        // Two observed local fields: the query and the paging state of the view model.
        super(bindingComponent, root, 2);
        this.searchEditText = searchEditText;
        this.recyclerView = recyclerView;
    }
}
