/*
 * Binds the promotions screen to its view model, whose paging state is a Kotlin Flow turned into
 * LiveData when the view model is set. That LiveData drives the floating button, the error and
 * empty stubs, the Compose loading view, the RecyclerView and the refresh indicator. setVariable
 * and the observers only set bits in mDirtyFlags and request a rebind. executeBindings snapshots
 * and clears them and applies changes only when bit 0x1 (paging state), 0x2 (view model) or 0x4
 * (full invalidation) is set. The two included stubs are invalidated, given the lifecycle owner
 * and executed with this binding.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.wl.core.extensions.lifecycle.ViewModelExtKt;
import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.promotions.PromotionsFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;
import ua.com.wl.presentation.views.binding.AttrsRecyclerView;
import ua.com.wl.presentation.views.custom.NestedScrollableFrame;
import ua.com.wl.presentation.views.helpers.recycler_view.managers.LayoutManagers;

public class FragmentPromotionsBindingImpl extends FragmentPromotionsBinding {

    /**
     * Eight-slot array: the NestedScrollableFrame in slot 2 holds the error and empty stubs at
     * slots 6 and 7.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            2, new String[] {"layout_stub_error_list",  "layout_stub_empty_promotions" },
            new int[] {6,  7}, new int[] {R.layout.layout_stub_error_list,  R.layout.layout_stub_empty_promotions});
    }
    // views
    public final LayoutStubErrorListBinding errorListStub;
    public final LayoutStubEmptyPromotionsBinding emptyPromotionsStub;

    // One LiveData per view model, made when the view model is set.
    private LiveData mPagingLiveData;

    public FragmentPromotionsBindingImpl(
            final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, null));
    }
    /**
     * Indices follow sIncludes: 0 CoordinatorLayout, 1 SwipeRefreshLayout, 2
     * NestedScrollableFrame, 3 ComposeView, 4 RecyclerView, 5 floating button, 6 and 7 the
     * included stubs.
     */
    private FragmentPromotionsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (FloatingActionButton) bindings[5]
            , (ComposeView) bindings[3]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.floatingButton.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((NestedScrollableFrame) bindings[2]).setTag(null);
        this.errorListStub = (LayoutStubErrorListBinding) bindings[6];
        if (this.errorListStub != null) {
            setContainedBinding(this.errorListStub);
        }
        this.emptyPromotionsStub = (LayoutStubEmptyPromotionsBinding) bindings[7];
        if (this.emptyPromotionsStub != null) {
            setContainedBinding(this.emptyPromotionsStub);
        }
        this.composeView.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorListStub.hasPendingBindings()) {
            return true;
        }
        if (emptyPromotionsStub.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 0x4 falls in the 0x7 mask, so a full invalidation re-reads the paging LiveData and also runs
     * the one-time RecyclerView setup.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        this.errorListStub.invalidateAll();
        this.emptyPromotionsStub.invalidateAll();
        requestRebind();
    }

    // Marks the observed field that changed as dirty
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the converted paging LiveData registered in executeBindings, slot 1 the view
        // model from setVariable; each handler sets its bit only for fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagingState((LiveData<PagingUiState>) object, fieldId);
            case 1 :
                return onChangeViewModel((PromotionsFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPagingState(LiveData<PagingUiState> ViewModelPagingState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(PromotionsFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.errorListStub.setLifecycleOwner(lifecycleOwner);
        this.emptyPromotionsStub.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only id 23; other ids return false with no side effect.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 23 is the id of the viewModel variable
        if (23 == variableId) {
            PromotionsFragmentVM viewModel = (PromotionsFragmentVM) variable;
            updateRegistration(1, viewModel);
            this.viewModel = viewModel;
            // asLiveData collects the Flow while the LiveData is observed, in the view model's
            // coroutine context; building it once here lets every pass observe the same instance
            // instead of converting again. A null view model gives null, which the next pass
            // unregisters.
            this.mPagingLiveData = viewModel != null ? FlowLiveDataConversions.asLiveData(viewModel.getPagingState(), ViewModelExtKt.viewModelCoroutineContext(viewModel)) : null;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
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
        // Snapshot-and-clear under the lock, so changes arriving during the pass set new bits for
        // a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PromotionsFragmentVM viewModel = this.viewModel;
        long changedFlags = dirtyFlags & 0x7L;
        PagingUiState viewModelPagingStateGetValue = null;
        int emptyStubVisibility = 0;
        boolean viewModelPagingStateGetValueIsLoading;
        int errorStubVisibility;

        if (changedFlags != 0) {
            // Reads the cached LiveData instead of calling the view model, so the Flow is not
            // converted again on each pass.
            LiveData viewModelPagingState = mPagingLiveData;
            updateLiveDataRegistration(0, viewModelPagingState);
            if (viewModelPagingState != null) {
                viewModelPagingStateGetValue = (PagingUiState) viewModelPagingState.getValue();
            }
            boolean viewModelPagingStateGetValueHasError;
            if (viewModelPagingStateGetValue != null) {
                // True only for Loaded; a null value or any other state leaves both this and the
                // error flag false.
                viewModelPagingStateGetValueIsLoading = viewModelPagingStateGetValue instanceof PagingUiState.Loaded;
                viewModelPagingStateGetValueHasError = viewModelPagingStateGetValue instanceof PagingUiState.Failure;
            } else {
                viewModelPagingStateGetValueIsLoading = false;
                viewModelPagingStateGetValueHasError = false;
            }
            // Local-only bits record the branches taken: 0x10 for Loaded or 0x8 otherwise, then
            // 0x40 for Failure or 0x20 otherwise; 0x10 gates the isEmpty read.
            if (changedFlags != 0) {
                if (viewModelPagingStateGetValueIsLoading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= viewModelPagingStateGetValueHasError ? 0x40L : 0x20L;
            }
            // For example, Failure gives the error stub VISIBLE and the empty stub GONE; a Loaded
            // state with isEmpty true gives the reverse.
            errorStubVisibility = viewModelPagingStateGetValueHasError ? View.VISIBLE : View.GONE;
        } else {
            viewModelPagingStateGetValueIsLoading = false;
            errorStubVisibility = 0;
        }
        boolean viewModelPagingStateGetValueIsEmpty;
        if ((dirtyFlags & 0x10L) != 0 && viewModelPagingStateGetValue != null) {
            viewModelPagingStateGetValueIsEmpty = ((PagingUiState.Loaded) viewModelPagingStateGetValue).isEmpty();
        } else {
            viewModelPagingStateGetValueIsEmpty = false;
        }
        // The empty stub is shown only for Loaded with isEmpty true; isEmpty is forced false for
        // every other state.
        long emptyFlags = dirtyFlags & 0x7L;
        if (emptyFlags != 0) {
            if (!viewModelPagingStateGetValueIsLoading) {
                viewModelPagingStateGetValueIsEmpty = false;
            }
            if (emptyFlags != 0) {
                dirtyFlags |= viewModelPagingStateGetValueIsEmpty ? 0x100L : 0x80L;
            }
            emptyStubVisibility = viewModelPagingStateGetValueIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The floating button's visibility follows the same state through setLoadedVisibility,
            // applied alongside the other paging views.
            AttrsPagingUiState.setLoadedVisibility(this.floatingButton, viewModelPagingStateGetValue);
            this.errorListStub.setPagingState(viewModelPagingStateGetValue);
            this.errorListStub.setVisibility(errorStubVisibility);
            this.emptyPromotionsStub.setVisibility(emptyStubVisibility);
            AttrsPagingUiState.setLoadingVisibility(this.composeView, viewModelPagingStateGetValue);
            AttrsPagingUiState.setContentVisibility(this.recyclerView, viewModelPagingStateGetValue);
            AttrsPagingUiState.setRefreshing(this.swipeRefreshLayout, viewModelPagingStateGetValue);
        }
        // Only invalidateAll sets 0x4, so the vertical layout manager and disabled item animator
        // are applied once per full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            AttrsRecyclerView.setVerticalLayoutManager(this.recyclerView, new LayoutManagers.LayoutManagersFactory() {});
            AttrsRecyclerView.disableItemAnimator(this.recyclerView);
        }
        // Included bindings run last so what was set on them above takes effect in this pass.
        executeBindingsOn(errorListStub);
        executeBindingsOn(emptyPromotionsStub);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
