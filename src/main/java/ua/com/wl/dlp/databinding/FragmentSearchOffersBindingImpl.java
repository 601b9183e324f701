/*
 * Builds the offers search binding from a 7-slot array. The prompt stub and the empty-search stub
 * are included inside slot 1, and the field, list and clear button fill slots 4 to 6. setVariable
 * and onFieldChange only set dirty bits. executeBindings clears them, observes the search text and
 * paging state, writes the text into the field and picks the prompt stub, the empty stub or the
 * list. invalidateAll, setLifecycleOwner and hasPendingBindings also reach both stubs.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.offers.search.SearchOffersFragmentVM;

/**
 * Without a search text the search stub invites to type; a text that finds nothing shows the empty
 * search stub; otherwise the list shows. Bits of mDirtyFlags: 0x1 the search text changed, 0x2 the paging
 * state changed, 0x4 the view model was set, 0x8 a full rebind.
 */
public class FragmentSearchOffersBindingImpl extends FragmentSearchOffersBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both stubs are included inside the FrameLayout in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The prompt stub fills slot 2 and the empty-search stub fills slot 3.
        sIncludes.setIncludes(
            1, new String[] {"layout_stub_search_offers", "layout_stub_empty_search"},
            new int[] {2, 3}, new int[] {R.layout.layout_stub_search_offers, R.layout.layout_stub_empty_search});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_edit_text, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.clear_button, 6);
    }

    public final LayoutStubSearchOffersBinding searchStub;
    public final LayoutStubEmptySearchBinding emptySearchStub;

    public long mDirtyFlags = -1L;

    public FragmentSearchOffersBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 7 slots: root LinearLayout 0, FrameLayout 1, stubs 2 and 3, ids 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSearchOffersBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The base takes the field, the button and then the list, so slots 4, 6 and 5 are passed
        // in that order.
        super(bindingComponent, root, (MaterialAutoCompleteTextView) bindings[4], (AppCompatImageButton) bindings[6], (RecyclerView) bindings[5]);
        ((LinearLayout) bindings[0]).setTag(null);
        ((FrameLayout) bindings[1]).setTag(null);
        this.searchStub = (LayoutStubSearchOffersBinding) bindings[2];
        setContainedBinding(this.searchStub);
        this.emptySearchStub = (LayoutStubEmptySearchBinding) bindings[3];
        setContainedBinding(this.emptySearchStub);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return searchStub.hasPendingBindings() || emptySearchStub.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        searchStub.invalidateAll();
        emptySearchStub.invalidateAll();
        requestRebind();
    }

    // Local field 0 is the search text LiveData, 1 the paging state LiveData.
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 with field id 0 sets 0x1 (text) and slot 1 sets 0x2 (paging); slots above 1 or
        // other field ids return false.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The stubs share the owner, so any LiveData they bind is observed against the same
        // lifecycle.
        searchStub.setLifecycleOwner(lifecycleOwner);
        emptySearchStub.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 23 is the id of the viewModel variable
        if (23 != variableId) {
            return false;
        }
        this.mViewModel = (SearchOffersFragmentVM) variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        requestRebind();
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change during the pass sets a new bit and triggers
            // another pass.
            mDirtyFlags = 0;
        }
        SearchOffersFragmentVM viewModel = this.mViewModel;
        // 0xf covers all four bits, so a change to the text, the paging state or the view model,
        // or a full rebind, reruns the whole block.
        if ((dirtyFlags & 0xfL) != 0) {
            LiveData<String> query = viewModel == null ? null : viewModel.getSearchText();
            LiveData<PagingUiState> pagingState = viewModel == null ? null : viewModel.getPagingState();
            updateLiveDataRegistration(0, query);
            // Both slots move to the current view model's LiveData, or are dropped when it is
            // null.
            updateLiveDataRegistration(1, pagingState);
            String text = query == null ? null : query.getValue();
            PagingUiState state = pagingState == null ? null : pagingState.getValue();
            // The field follows the search text, which its clear button empties.
            if (text != null && !text.equals(this.searchEditText.getText().toString())) {
                this.searchEditText.setText(text);
            }
            // Whitespace alone counts as no query: "  " shows the prompt stub and hides both the
            // empty stub and the list.
            boolean hasQuery = text != null && !text.trim().isEmpty();
            // Needs a query and an empty Loaded state: "milk" with no results shows the empty
            // stub, while "milk" with a Failure or a null state still shows the list.
            boolean isEmpty = hasQuery && state instanceof PagingUiState.Loaded && ((PagingUiState.Loaded) state).isEmpty();
            this.searchStub.setVisibility(hasQuery ? View.GONE : View.VISIBLE);
            this.emptySearchStub.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            this.recyclerView.setVisibility(hasQuery && !isEmpty ? View.VISIBLE : View.GONE);
        }
        // The stubs bind last, after their visibility was set in this pass.
        executeBindingsOn(searchStub);
        executeBindingsOn(emptySearchStub);
    }
}
