/*
 * Drives the overall promotions screen from a view model's paging state. Setting the view model
 * turns its paging flow into LiveData, and executeBindings observes that LiveData. From the
 * current PagingUiState it sets the visibility or refresh state of the button, loading view, list,
 * refresh layout and the two included error and empty layouts. Three dirty bits share one long:
 * 0x1 for a paging change, 0x2 for a new view model and 0x4 for a full invalidate, which alone
 * also installs the list's layout manager. Every invalidate, lifecycle owner and rebind is passed
 * on to both included bindings.
 */
package ua.com.wl.dlp.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import ua.com.wl.core.extensions.lifecycle.ViewModelExtKt;
import ua.com.wl.presentation.screens.promotions_retail.overall.OverallPromotionsFragmentVM;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;
import ua.com.wl.presentation.views.binding.AttrsRecyclerView;
import ua.com.wl.presentation.views.custom.NestedScrollableFrame;
import ua.com.wl.presentation.views.helpers.recycler_view.managers.LayoutManagers;

public class FragmentPromotionsOverallBindingImpl extends FragmentPromotionsOverallBinding  {

    /**
     * Declares that slot 2 contains two included layouts, bound into slots 6 and 7; the 8 is the
     * total slot count.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(2, new String[] {"layout_stub_error_list","layout_stub_empty_promotions"}, new int[] {6,7}, new int[] {ua.com.wl.delikat.R.layout.layout_stub_error_list,ua.com.wl.delikat.R.layout.layout_stub_empty_promotions});
    }

    /**
     * Kept as fields so invalidates, lifecycle owners and rebinds can be forwarded to them.
     */
    public final LayoutStubErrorListBinding layoutStubErrorList;
    public final LayoutStubEmptyPromotionsBinding layoutStubEmptyPromotions;

    public long dirtyFlags = -1L;

    // One LiveData per view model, made when the view model is set.
    private LiveData mPagingLiveData;

    public FragmentPromotionsOverallBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final android.view.View root) {
        // No id table: views in slots 1 to 5 are found through their binding tags, and slots 6 and
        // 7 hold the included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, null));
    }

    private FragmentPromotionsOverallBindingImpl(final DataBindingComponent bindingComponent, final android.view.View root, final Object[] bindings) {
        super(bindingComponent, root, (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
, (androidx.compose.ui.platform.ComposeView) bindings[3]
, (androidx.recyclerview.widget.RecyclerView) bindings[4]
, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
);
        this.floatingActionButton.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((NestedScrollableFrame) bindings[2]).setTag(null);
        this.layoutStubErrorList = (LayoutStubErrorListBinding) bindings[6];
        if(this.layoutStubErrorList != null) {
            setContainedBinding(this.layoutStubErrorList);
        }
        this.layoutStubEmptyPromotions = (LayoutStubEmptyPromotionsBinding) bindings[7];
        if(this.layoutStubEmptyPromotions != null) {
            setContainedBinding(this.layoutStubEmptyPromotions);
        }
        this.composeView.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; an included layout with its own pending work keeps this
        // binding pending even when dirtyFlags is 0.
        if(this.layoutStubErrorList.hasPendingBindings()) {
            return true;
        }
        if(this.layoutStubEmptyPromotions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x4 makes the next executeBindings run both the paging block and the one-time
                // layout-manager setup.
                dirtyFlags = 0x4L;
        }
        layoutStubErrorList.invalidateAll();
        layoutStubEmptyPromotions.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaging((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModel((OverallPromotionsFragmentVM) object, fieldId);
        }
        return false;
    }

    // fieldId 0 means that all properties changed
    private boolean onChangePaging(LiveData Paging, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(OverallPromotionsFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData in the included layouts is observed under the same lifecycle as
        // this binding.
        this.layoutStubErrorList.setLifecycleOwner(lifecycleOwner);
        this.layoutStubEmptyPromotions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // 23 is the id of the viewModel variable
        if (23 == variableId) {
            OverallPromotionsFragmentVM viewModel = (OverallPromotionsFragmentVM) variable;
            this.mViewModel = viewModel;
            // A null view model yields null LiveData, which executeBindings treats as no paging
            // state, hiding both the error and the empty layout.
            this.mPagingLiveData = viewModel != null ? FlowLiveDataConversions.asLiveData(viewModel.getPagingState(), ViewModelExtKt.viewModelCoroutineContext(viewModel)) : null;
            synchronized(this) {
                // 0x2 marks the paging section dirty so the new LiveData is registered on the next
                // pass.
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(23);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change flagged while the pass runs keeps its
            // bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OverallPromotionsFragmentVM viewModel = mViewModel;
        // Any of the three bits means the paging state must be re-read; a LiveData update alone
        // sets 0x1, giving 0x1 here.
        long changedFlags = dirtyFlags & 0x7L;
        // 8 is View.GONE
        int emptyPromotionsVisibility = 8;
        int errorListVisibility;

        PagingUiState paging = null;
        if (changedFlags != 0) {
            LiveData pagingLiveData = mPagingLiveData;
            // Slot 0 switches observation to the current LiveData, so a paging emission reaches
            // onFieldChange with id 0; LiveData is only observed once a lifecycle owner is set.
            updateLiveDataRegistration(0, pagingLiveData);
            paging = pagingLiveData != null ? (PagingUiState) pagingLiveData.getValue() : null;
            // 0 is View.VISIBLE: a Failure state shows the error layout, and any other state,
            // including null, hides it.
            errorListVisibility = paging instanceof PagingUiState.Failure ? 0 : 8;
            // The empty layout shows only for a Loaded state whose isEmpty is true; a Loaded list
            // with items keeps it gone.
            emptyPromotionsVisibility = paging instanceof PagingUiState.Loaded && ((PagingUiState.Loaded) paging).isEmpty() ? 0 : 8;
        } else {
            errorListVisibility = 0;
        }
        if ((0x7L & dirtyFlags) != 0) {
            AttrsPagingUiState.setLoadedVisibility(this.floatingActionButton, paging);
            // The error layout also receives the state itself, not just its visibility.
            this.layoutStubErrorList.setPagingState(paging);
            this.layoutStubErrorList.setVisibility(errorListVisibility);
            this.layoutStubEmptyPromotions.setVisibility(emptyPromotionsVisibility);
            AttrsPagingUiState.setLoadingVisibility(this.composeView, paging);
            AttrsPagingUiState.setContentVisibility(this.recyclerView, paging);
            AttrsPagingUiState.setRefreshing(this.swipeRefreshLayout, paging);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only after invalidateAll, since 0x4 is set nowhere else; view-model or paging
            // changes alone leave the layout manager in place.
            AttrsRecyclerView.setVerticalLayoutManager(this.recyclerView, new LayoutManagers.LayoutManagersFactory() {});
            AttrsRecyclerView.disableItemAnimator(this.recyclerView);
        }
        // Included layouts rebind on every pass, after this binding's own views.
        executeBindingsOn(layoutStubErrorList);
        executeBindingsOn(layoutStubEmptyPromotions);
    }
}
