/*
 * Binds the cities filter screen to its view model. setVariable() turns the view model's uiState
 * flow into a LiveData. executeBindings() maps each PagingUiState to the visibility of a progress
 * bar, a content container, the swipe refresh indicator and two included stubs, one for errors and
 * one for an empty result. setVariable(), onFieldChange() and invalidateAll() mark changes in
 * dirtyFlags under a lock, and executeBindings() reads and clears them before applying views. The
 * list's spacing, vertical layout manager and item animator are set in the first pass after each
 * invalidateAll(). Lifecycle owner, invalidation and pending checks are passed on to both stubs.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.core.extensions.lifecycle.ViewModelExtKt;
import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.establishments.filter.CitiesFilterFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;
import ua.com.wl.presentation.views.binding.AttrsRecyclerView;
import ua.com.wl.presentation.views.helpers.recycler_view.decorators.decorations.LinearSpaceDecoration;
import ua.com.wl.presentation.views.helpers.recycler_view.managers.LayoutManagers;

public class FragmentCitiesFilterBindingImpl extends FragmentCitiesFilterBinding {

    /**
     * Describes the two layouts included under view index 1. The static block fills it in and it
     * is passed to mapBindings().
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots of the views array for views found by id rather than by binding tag.
     * Only the apply button is listed.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;

    /**
     * Child binding for the included error layout. Its paging state and visibility are set from
     * executeBindings().
     */
    @NonNull
    public final LayoutStubErrorListBinding errorListStub;
    @NonNull
    public final LayoutStubEmptyPageBinding emptyPageStub;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout container;
    /**
     * Bits: 1 means uiState changed, 2 means viewModel changed, 4 means invalidateAll() asked for a first full
     * pass. executeBindings() also ORs 8 to 256 into its local copy to record the branch it took, and only 16 is
     * read back. The constructor's call to invalidateAll() replaces the -1 start value with 4.
     */
    public long dirtyFlags = -1;
    // One LiveData per view model, made when the view model is set.
    private LiveData<PagingUiState> uiStateLiveData;

    public FragmentCitiesFilterBindingImpl(@Nullable final DataBindingComponent bindings, @NonNull final View root) {
        // The 8 is the size of the views array mapBindings() fills: root, frame, progress bar,
        // container, list, two stubs and apply button, in slots 0 to 7.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 8, includedLayouts, viewIdIndexes));
    }

    private FragmentCitiesFilterBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root, Object[] views) {
        // Slot 0 is the root SwipeRefreshLayout and slot 4 is the list. The superclass keeps them
        // as swipeRefresh and citiesList.
        super(bindings, root, (RecyclerView) views[4], (SwipeRefreshLayout) views[0]);
        MaterialButton applyButton = (MaterialButton) views[7];
        ((FrameLayout) views[1]).setTag(null);
        errorListStub = (LayoutStubErrorListBinding) views[5];
        if (errorListStub != null) {
            // setContainedBinding() links the child binding to this one as its parent.
            setContainedBinding(errorListStub);
        }
        emptyPageStub = (LayoutStubEmptyPageBinding) views[6];
        if (emptyPageStub != null) {
            setContainedBinding(emptyPageStub);
        }
        progressBar = (ProgressBar) views[2];
        // Clearing the tags removes the markers mapBindings() used to locate these views.
        progressBar.setTag(null);
        container = (ConstraintLayout) views[3];
        container.setTag(null);
        this.citiesList.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // invalidateAll() dereferences both stubs, so it must stay after they are assigned.
        invalidateAll();
    }

    static {
        // Eight slots match the views array. setIncludes() says the view at index 1 holds the
        // includes, whose bindings go to slots 5 and 6, with names and layout resources in the
        // same order.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(
                1,
                new String[]{"layout_stub_error_list", "layout_stub_empty_page"},
                new int[]{5, 6},
                new int[]{R.layout.layout_stub_error_list, R.layout.layout_stub_empty_page}
        );
        viewIdIndexes = new SparseIntArray();
        // Index 7 is the apply button, which the constructor reads but nothing binds.
        viewIdIndexes.put(R.id.apply_button, 7);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        PagingUiState pagingUiState = null;
        int errorVisibility;
        int emptyPageVisibility = 0;
        boolean contentVisibility, isEmpty;
        LiveData<PagingUiState> uiState;
        // Copying and clearing the flags under the lock means a change arriving during the pass
        // sets bits again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Mask 7 covers bits 1, 2 and 4, so a state change, a view model change or a full
        // invalidation all rerun this block.
        if ((dirtyFlags & 7) != 0) {
            boolean isError;
            uiState = uiStateLiveData;
            // The 0 here is the id that onFieldChange() routes to onUiStateChange.
            updateLiveDataRegistration(0, uiState);

            // Before a view model is set the LiveData is null, and a LiveData with no value yet
            // also leaves pagingUiState null.
            if (uiState != null) {
                pagingUiState = uiState.getValue();
            }
            // Only Loaded counts as content and only Failure as error. Any other PagingUiState, or
            // null, sets both to false.
            if (pagingUiState != null) {
                contentVisibility = pagingUiState instanceof PagingUiState.Loaded;
                isError = pagingUiState instanceof PagingUiState.Failure;
            } else {
                contentVisibility = false;
                isError = false;
            }
            // Bit 16 marks that the state is Loaded, which the cast to Loaded further down relies
            // on.
            if ((dirtyFlags & 7) != 0) {
                if (contentVisibility) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 7) != 0) {
                if (isError) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE. A Failure shows the error stub, and anything
            // else removes it from layout.
            errorVisibility = isError ? 0 : 8;
        } else {
            // These defaults go unused, since the view updates below also need one of bits 1, 2 or
            // 4.
            contentVisibility = false;
            errorVisibility = 0;
        }

        if ((dirtyFlags & 16) != 0 && pagingUiState != null) {
            // Example: for a Loaded state whose isEmpty() returns true, isEmpty becomes true and
            // the empty page stub is shown below.
            isEmpty = ((PagingUiState.Loaded) pagingUiState).isEmpty();
        } else {
            isEmpty = false;
        }
        if ((dirtyFlags & 7) != 0) {
            // Without a Loaded state there is no list to be empty, so the empty page stays hidden.
            if (!contentVisibility) {
                isEmpty = false;
            }

            if ((dirtyFlags & 7) != 0) {
                if (isEmpty) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }

            // Trace: Loaded and empty gives error stub 8 and empty page 0. Failure gives error
            // stub 0 and empty page 8. Null gives 8 for both.
            emptyPageVisibility = isEmpty ? 0 : 8;
        }
        if ((dirtyFlags & 7) != 0) {
            // The error stub receives the raw state, which may be null. The progress bar,
            // container and refresh indicator each derive their own display from it in
            // AttrsPagingUiState.
            errorListStub.setPagingState(pagingUiState);
            errorListStub.setVisibility(errorVisibility);
            emptyPageStub.setVisibility(emptyPageVisibility);
            AttrsPagingUiState.setLoadingVisibility(progressBar, pagingUiState);
            AttrsPagingUiState.setContentVisibility(container, pagingUiState);
            AttrsPagingUiState.setRefreshing(swipeRefresh, pagingUiState);
        }
        // Only invalidateAll() sets bit 4, so decoration and layout manager are applied on the first pass
        // after invalidateAll() and not on every state change. The dimensions are cast to int pixels, which
        // drops fractions.
        if ((dirtyFlags & 4) != 0) {
            citiesList.addItemDecoration(new LinearSpaceDecoration(
                    (int) citiesList.getResources().getDimension(R.dimen.unit_dp_16),
                    (int) citiesList.getResources().getDimension(R.dimen.unit_dp_4),
                    (int) citiesList.getResources().getDimension(R.dimen.unit_dp_16)
            ));
            AttrsRecyclerView.setVerticalLayoutManager(citiesList, new LayoutManagers.LayoutManagersFactory() {});
            AttrsRecyclerView.disableItemAnimator(citiesList);
        }
        // Both stubs are rebound at the end of every pass, whatever flags were set, so their own
        // pending changes are applied together with the parent.
        executeBindingsOn(errorListStub);
        executeBindingsOn(emptyPageStub);
    }

    /**
     * Reports pending work if this binding has dirty bits or either included stub does.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        if (errorListStub.hasPendingBindings()) {
            return true;
        }
        if (emptyPageStub.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces bits 1 and 2, but 4 still passes the mask-7 checks. The next
            // pass therefore does a full state update plus the one-time list setup.
            this.dirtyFlags = 4;
        }
        // The stubs are invalidated too, so they also rebind in full.
        errorListStub.invalidateAll();
        emptyPageStub.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the uiState LiveData registered in executeBindings(), and 1 is the view
        // model registered in setVariable(). Other ids are ignored and return false.
        switch (localFieldId) {
            case 0:
                return onUiStateChange((LiveData<PagingUiState>) object, fieldId);
            case 1:
                return onViewModelChange((CitiesFilterFragmentVM) object, fieldId);
        }
        return false;
    }

    // fieldId 0 stands for a change of all properties
    private boolean onUiStateChange(final LiveData<PagingUiState> uiState, final int fieldId) {
        // Returning true tells the base class the change matters, so it schedules a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }

        return false;
    }

    private boolean onViewModelChange(final CitiesFilterFragmentVM viewModel, final int fieldId) {
        // A view model change sets bit 2, which reruns the state block but does not rebuild
        // uiStateLiveData. Only setVariable() does that.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }

        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // The uiState LiveData registered by this binding, and any LiveData the stubs observe,
        // need a lifecycle owner to deliver updates. Passing the same owner on keeps all three in
        // step.
        super.setLifecycleOwner(lifecycleOwner);
        errorListStub.setLifecycleOwner(lifecycleOwner);
        emptyPageStub.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 23 is the viewModel variable id. Any other id returns false so the caller knows it was
        // not handled here.
        if (23 == variableId) {
            // Registering the view model under local id 1 replaces any earlier registration, so
            // only the current view model reports changes.
            updateRegistration(1, (CitiesFilterFragmentVM) variable);
            this.mViewModel = (CitiesFilterFragmentVM) variable;
            // A fresh LiveData is built on each set and collects the view model's uiState flow in
            // that view model's coroutine context while active. It replaces the old one under id 0
            // only at the next executeBindings().
            this.uiStateLiveData = mViewModel == null ? null : FlowLiveDataConversions.asLiveData(mViewModel.getUiState(), ViewModelExtKt.viewModelCoroutineContext(mViewModel));
            synchronized (this) {
                dirtyFlags |= 2;
            }
            // Notifies observers of this binding that the viewModel variable changed, before the
            // rebind is requested.
            notifyPropertyChanged(23);

            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
