package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM;

/**
 * Base binding of the offers search: the search field with its clear button and the list of found
 * offers.
 */
public abstract class FragmentSearchOffersBinding extends ViewDataBinding {

    public SearchOffersFragmentVM mViewModel;

    @NonNull
    public final MaterialAutoCompleteTextView searchEditText;
    @NonNull
    public final AppCompatImageButton clearButton;
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentSearchOffersBinding(final DataBindingComponent bindingComponent, final View root,
            final MaterialAutoCompleteTextView searchEditText, final AppCompatImageButton clearButton,
            final RecyclerView recyclerView) {
        // Two observed local fields: the search text and the paging state of the view model.
        super(bindingComponent, root, 2);
        this.searchEditText = searchEditText;
        this.clearButton = clearButton;
        this.recyclerView = recyclerView;
    }
}
