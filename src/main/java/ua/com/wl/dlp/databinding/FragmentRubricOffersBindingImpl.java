/*
 * Creates the rubric offers binding from a root whose views are found by id, then keeps the list
 * and the refresh spinner in step with the view model's paging state. setVariable and
 * onFieldChange only set dirty bits. executeBindings later reads and clears those bits and pushes
 * the current state to both views through AttrsPagingUiState.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.offers.rubrics.rubric.RubricOffersFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;

/**
 * Binds the rubric offers' paging state to the list and the refresh spinner; the compose view
 * shows the placeholders and stubs itself. Bits of mDirtyFlags: 0x1 the paging state changed, 0x2
 * the view model was set, 0x4 a full rebind.
 */
public class FragmentRubricOffersBindingImpl extends FragmentRubricOffersBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the SwipeRefreshLayout root; these ids fill slots 1 and 2 of the 3-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.compose_view, 2);
    }

    public long mDirtyFlags = -1L;

    public FragmentRubricOffersBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentRubricOffersBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(root, (ComposeView) bindings[2], bindingComponent, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[0]);
        // Removes the layout tag that mapBindings used to find this view.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Local field 0 is the paging state LiveData.
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Any other slot or field id does not belong to this binding; returning false leaves the
        // flags untouched.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 23 is the id of the viewModel variable
        if (23 != variableId) {
            return false;
        }
        this.mViewModel = (RubricOffersFragmentVM) variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets a fresh bit and leads to another pass.
            mDirtyFlags = 0;
        }
        RubricOffersFragmentVM viewModel = this.mViewModel;
        // 0x7 covers all three bits, so any change refreshes both views; for example, after
        // construction the flags are 0x4 and this block runs.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<PagingUiState> pagingState = viewModel == null ? null : viewModel.getPagingUiState();
            // Moves the observer of slot 0 to the new LiveData, or drops it when the view model is
            // null, so that later values return through onFieldChange.
            updateLiveDataRegistration(0, pagingState);
            PagingUiState state = pagingState == null ? null : pagingState.getValue();
            // A null state, from a missing view model or a LiveData with no value yet, is passed
            // on as it is.
            AttrsPagingUiState.setContentVisibility(this.recyclerView, state);
            AttrsPagingUiState.setRefreshing(this.swipeRefreshLayout, state);
        }
    }
}
