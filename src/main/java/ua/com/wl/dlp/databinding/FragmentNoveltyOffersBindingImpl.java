/*
 * Binds the novelty-offers screen layout to its view model by turning one paging-state LiveData
 * into visibility for an empty stub, an error stub, a Compose loading view, a RecyclerView and a
 * refresh indicator. Observers and setVariable only set bits in mDirtyFlags under the object's
 * lock and call requestRebind. executeBindings later snapshots those bits, clears them, and
 * recomputes and applies only the parts whose bits are set. Bit 0x1 is the paging state, 0x2 the
 * view model and 0x4 a full invalidation, which alone also sets up the list's layout manager. The
 * two included stub bindings are invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.offers.novelty.NoveltyOffersFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;
import ua.com.wl.presentation.views.binding.AttrsRecyclerView;
import ua.com.wl.presentation.views.helpers.recycler_view.managers.LayoutManagers;

public class FragmentNoveltyOffersBindingImpl extends FragmentNoveltyOffersBinding {

    /**
     * Slot table for mapBindings: the FrameLayout in slot 1 holds the empty-offers and error-list
     * includes, which land in slots 4 and 5 of the seven-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; only cart_space_view is listed, mapped to
     * slot 6, and it becomes the first view passed to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
            1, new String[] {"layout_stub_empty_offers",  "layout_stub_error_list" },
            new int[] {4,  5}, new int[] {R.layout.layout_stub_empty_offers,  R.layout.layout_stub_error_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cart_space_view, 6);
    }
    // views
    public final LayoutStubEmptyOffersBinding emptyOffersStub;
    public final LayoutStubErrorListBinding errorListStub;

    /**
     * mapBindings walks root and fills a seven-element array in slot order, which the private
     * constructor then unpacks by index.
     */
    public FragmentNoveltyOffersBindingImpl(
            final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Indices must match sIncludes and sViewsWithIds: 0 is the SwipeRefreshLayout, 1 the
     * FrameLayout, 2 the ComposeView, 3 the RecyclerView, 4 and 5 the included stubs, 6 the spacer
     * view.
     */
    private FragmentNoveltyOffersBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[6]
            , (ComposeView) bindings[2]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[0]
            );
        ((FrameLayout) bindings[1]).setTag(null);
        // An included binding is registered as a contained child only when present, which ties it
        // to this binding as its container.
        this.emptyOffersStub = (LayoutStubEmptyOffersBinding) bindings[4];
        if (this.emptyOffersStub != null) {
            setContainedBinding(this.emptyOffersStub);
        }
        this.errorListStub = (LayoutStubErrorListBinding) bindings[5];
        if (this.errorListStub != null) {
            setContainedBinding(this.errorListStub);
        }
        // The views are already in the array, so the tags used to locate them are cleared.
        this.composeView.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with just bit 0x4 and schedules the
        // first executeBindings pass.
        invalidateAll();
    }

    /**
     * Returns true if this binding or either included stub still has bits waiting; the lock covers
     * only the read of mDirtyFlags, not the child checks.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyOffersStub.hasPendingBindings()) {
            return true;
        }
        if (errorListStub.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Forces a full rebind: 0x4 lies inside the 0x7 mask, so the paging state is recomputed and
     * the one-time RecyclerView setup runs; both stubs are invalidated before a rebind is
     * requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        this.emptyOffersStub.invalidateAll();
        this.errorListStub.invalidateAll();
        requestRebind();
    }

    // Marks the observed field that changed as dirty
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Dispatches by observation slot: slot 0 is the paging-state LiveData registered in
        // executeBindings, slot 1 the view model registered in setVariable; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagingState((LiveData<PagingUiState>) object, fieldId);
            case 1 :
                return onChangeViewModel((NoveltyOffersFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and returns true; any other id leaves the flags untouched and
     * returns false.
     */
    private boolean onChangeViewModelPagingState(LiveData<PagingUiState> ViewModelPagingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the paging-state handler, but for the view model itself, setting bit 0x2.
     */
    private boolean onChangeViewModel(NoveltyOffersFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner down so LiveData observed by the stubs follows the same lifecycle as this
     * binding's.
     */
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyOffersStub.setLifecycleOwner(lifecycleOwner);
        this.errorListStub.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only variable id 23; any other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 23 is the id of the viewModel variable
        if (23 == variableId) {
            NoveltyOffersFragmentVM viewModel = (NoveltyOffersFragmentVM) variable;
            // Moves the slot-1 observation to the new view model, dropping the old one, before the
            // field is replaced.
            updateRegistration(1, viewModel);
            this.viewModel = viewModel;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            // Bit 0x2 was set just above and is inside the 0x7 mask, so the next pass re-reads
            // getPagingState from the new view model.
            notifyPropertyChanged(23);
            requestRebind();
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        NoveltyOffersFragmentVM viewModel = this.viewModel;
        // 0x7 covers paging state, view model and full invalidation; when none is set the paging
        // views are left untouched.
        long changedFlags = dirtyFlags & 0x7L;
        PagingUiState viewModelPagingStateGetValue = null;
        int emptyStubVisibility = 0;
        boolean viewModelPagingStateGetValueIsLoaded;
        int errorStubVisibility;

        if (changedFlags != 0) {
            LiveData viewModelPagingState;
            if (viewModel != null) {
                viewModelPagingState = viewModel.getPagingState();
            } else {
                viewModelPagingState = null;
            }
            // Re-registering slot 0 on each pass keeps the observer on whatever LiveData the
            // current view model returns; a null view model leaves nothing observed there.
            updateLiveDataRegistration(0, viewModelPagingState);
            if (viewModelPagingState != null) {
                viewModelPagingStateGetValue = (PagingUiState) viewModelPagingState.getValue();
            }
            boolean viewModelPagingStateGetValueHasError;
            if (viewModelPagingStateGetValue != null) {
                // Loaded and Failure are tested independently; a null value or any other state
                // leaves both false, so neither stub is shown.
                viewModelPagingStateGetValueIsLoaded = viewModelPagingStateGetValue instanceof PagingUiState.Loaded;
                viewModelPagingStateGetValueHasError = viewModelPagingStateGetValue instanceof PagingUiState.Failure;
            } else {
                viewModelPagingStateGetValueIsLoaded = false;
                viewModelPagingStateGetValueHasError = false;
            }
            // Bits above 0x7 are set only on the local copy and record which branch was taken.
            // 0x10 means the state was Loaded, and it later gates the read of isEmpty.
            if (changedFlags != 0) {
                if (viewModelPagingStateGetValueIsLoaded) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Records the Failure branch in the local copy only: 0x40 for Failure, 0x20 otherwise.
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= viewModelPagingStateGetValueHasError ? 0x40L : 0x20L;
            }
            // For example, a Failure value gives VISIBLE here and GONE for the empty stub, while a
            // null view model gives GONE for both.
            errorStubVisibility = viewModelPagingStateGetValueHasError ? View.VISIBLE : View.GONE;
        } else {
            viewModelPagingStateGetValueIsLoaded = false;
            errorStubVisibility = 0;
        }
        boolean viewModelPagingStateGetValueIsEmpty;
        // isEmpty is read only when the state was Loaded. Otherwise it stays false.
        if ((dirtyFlags & 0x10L) != 0 && viewModelPagingStateGetValue != null) {
            viewModelPagingStateGetValueIsEmpty = ((PagingUiState.Loaded) viewModelPagingStateGetValue).isEmpty();
        } else {
            viewModelPagingStateGetValueIsEmpty = false;
        }
        long emptyFlags = dirtyFlags & 0x7L;
        if (emptyFlags != 0) {
            // The empty stub shows only for a Loaded state that isEmpty. For example,
            // a Failure hides it.
            if (!viewModelPagingStateGetValueIsLoaded) {
                viewModelPagingStateGetValueIsEmpty = false;
            }
            if (emptyFlags != 0) {
                dirtyFlags |= viewModelPagingStateGetValueIsEmpty ? 0x100L : 0x80L;
            }
            emptyStubVisibility = viewModelPagingStateGetValueIsEmpty ? View.VISIBLE : View.GONE;
        }
        // All five paging views are updated together from one state value; the error stub also
        // receives the state itself for its own binding.
        if ((dirtyFlags & 0x7L) != 0) {
            this.emptyOffersStub.setVisibility(emptyStubVisibility);
            this.errorListStub.setPagingState(viewModelPagingStateGetValue);
            this.errorListStub.setVisibility(errorStubVisibility);
            AttrsPagingUiState.setLoadingVisibility(this.composeView, viewModelPagingStateGetValue);
            AttrsPagingUiState.setContentVisibility(this.recyclerView, viewModelPagingStateGetValue);
            AttrsPagingUiState.setRefreshing(this.swipeRefreshLayout, viewModelPagingStateGetValue);
        }
        // Only invalidateAll sets 0x4, so the vertical layout manager and disabled item animator
        // are applied once per full invalidation, not on each state change.
        if ((dirtyFlags & 0x4L) != 0) {
            AttrsRecyclerView.setVerticalLayoutManager(this.recyclerView, new LayoutManagers.LayoutManagersFactory() {});
            AttrsRecyclerView.disableItemAnimator(this.recyclerView);
        }
        // Included bindings run last so the paging state and visibility just set on them take
        // effect in this same pass.
        executeBindingsOn(emptyOffersStub);
        executeBindingsOn(errorListStub);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
