/*
 * Binds the orders screen to its view model through two LiveData sources: a paging state that
 * drives the error and empty stubs, the Compose loading view, the RecyclerView and the refresh
 * indicator, and a login-required flag that swaps the login stub against the whole
 * SwipeRefreshLayout. Observers and setVariable only set bits in mDirtyFlags under the lock and
 * request a rebind. executeBindings snapshots and clears the bits and recomputes each group only
 * when its own mask is set. Bit 0x1 is the paging state, 0x2 the login flag, 0x4 the login stub
 * slot, 0x8 the view model and 0x10 a full invalidation.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.purchases.orders.OrdersFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;
import ua.com.wl.presentation.views.binding.AttrsRecyclerView;
import ua.com.wl.presentation.views.custom.NestedScrollableFrame;
import ua.com.wl.presentation.views.helpers.recycler_view.managers.LayoutManagers;

public class FragmentOrdersBindingImpl extends FragmentOrdersBinding {

    /**
     * Two include groups in an eight-slot array: the FrameLayout in slot 0 holds the login stub at
     * slot 7, and the NestedScrollableFrame in slot 2 holds the error and empty stubs at slots 5
     * and 6.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
            0, new String[] {"layout_stub_login_without_registration"},
            new int[] {7}, new int[] {R.layout.layout_stub_login_without_registration});
        sIncludes.setIncludes(
            2, new String[] {"layout_stub_error_list",  "layout_stub_empty_orders" },
            new int[] {5,  6}, new int[] {R.layout.layout_stub_error_list,  R.layout.layout_stub_empty_orders});
    }
    // views
    public final LayoutStubErrorListBinding errorListStub;
    public final LayoutStubEmptyOrdersBinding emptyOrdersStub;

    /**
     * There are no id-only views here, so mapBindings gets null in place of a view-id table.
     */
    public FragmentOrdersBindingImpl(
            final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, null));
    }
    /**
     * Indices follow sIncludes: 0 FrameLayout, 1 SwipeRefreshLayout, 2 NestedScrollableFrame, 3
     * ComposeView, 4 RecyclerView, 5 and 6 the error and empty stubs, 7 the login stub.
     */
    private FragmentOrdersBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (LayoutStubLoginWithoutRegistrationBinding) bindings[7]
            , (ComposeView) bindings[3]
            , (RecyclerView) bindings[4]
            , (SwipeRefreshLayout) bindings[1]
            );
        // The login stub arrives through the superclass constructor, so its containment is set
        // here from the inherited field rather than from the array.
        ViewDataBinding loginStub = this.loginWithoutRegistrationStub;
        if (loginStub != null) {
            setContainedBinding(loginStub);
        }
        ((FrameLayout) bindings[0]).setTag(null);
        ((NestedScrollableFrame) bindings[2]).setTag(null);
        this.errorListStub = (LayoutStubErrorListBinding) bindings[5];
        if (this.errorListStub != null) {
            setContainedBinding(this.errorListStub);
        }
        this.emptyOrdersStub = (LayoutStubEmptyOrdersBinding) bindings[6];
        if (this.emptyOrdersStub != null) {
            setContainedBinding(this.emptyOrdersStub);
        }
        this.composeView.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Returns true while this binding or any of its three included stubs has pending bits; the
     * lock covers only this binding's own flags.
     */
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
        if (emptyOrdersStub.hasPendingBindings()) {
            return true;
        }
        if (loginWithoutRegistrationStub.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 0x10 is inside both the 0x19 and 0x1a masks, so a full invalidation recomputes the paging
     * and login groups and also runs the one-time RecyclerView setup.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        this.errorListStub.invalidateAll();
        this.emptyOrdersStub.invalidateAll();
        this.loginWithoutRegistrationStub.invalidateAll();
        requestRebind();
    }

    // Marks the observed field that changed as dirty
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slots 0 and 1 are the two LiveData registered in executeBindings, slot 3 the view model
        // registered in setVariable; each handler sets its own bit and only for fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagingState((LiveData<PagingUiState>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoginRequired((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginWithout((LayoutStubLoginWithoutRegistrationBinding) object, fieldId);
            case 3 :
                return onChangeViewModel((OrdersFragmentVM) object, fieldId);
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
    private boolean onChangeViewModelIsLoginRequired(MutableLiveData<Boolean> ViewModelIsLoginRequired, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4 for a change reported on slot 2; as with the other handlers, only fieldId 0
     * counts.
     */
    private boolean onChangeViewModelLoginWithout(LayoutStubLoginWithoutRegistrationBinding ViewModelLoginWithout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(OrdersFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.errorListStub.setLifecycleOwner(lifecycleOwner);
        this.emptyOrdersStub.setLifecycleOwner(lifecycleOwner);
        this.loginWithoutRegistrationStub.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only id 23, observing the new view model on slot 3 and setting 0x8, which lies in
     * both the paging and login masks so both groups are re-read.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // 23 is the id of the viewModel variable
        if (23 == variableId) {
            OrdersFragmentVM viewModel = (OrdersFragmentVM) variable;
            updateRegistration(3, viewModel);
            this.viewModel = viewModel;
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(23);
            requestRebind();
            variableSet = true;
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
        OrdersFragmentVM viewModel = this.viewModel;
        int errorStubVisibility;
        int loginStubVisibility;
        int swipeRefreshVisibility;
        PagingUiState viewModelPagingStateGetValue;
        boolean viewModelPagingStateGetValueIsLoading;

        // 0x1b is the union of the paging mask 0x19 and the login mask 0x1a; if neither group
        // changed, every computed value keeps its default and none is applied.
        if ((dirtyFlags & 0x1bL) != 0) {
            long pagingStateFlags = dirtyFlags & 0x19L;
            // Paging group: the paging state, the view model or a full invalidation.
            if (pagingStateFlags != 0) {
                LiveData viewModelPagingState;
                if (viewModel != null) {
                    viewModelPagingState = viewModel.getPagingState();
                } else {
                    viewModelPagingState = null;
                }
                // Re-registering slot 0 follows the LiveData of the current view model; a null
                // view model leaves nothing observed there.
                updateLiveDataRegistration(0, viewModelPagingState);
                if (viewModelPagingState != null) {
                    viewModelPagingStateGetValue = (PagingUiState) viewModelPagingState.getValue();
                } else {
                    viewModelPagingStateGetValue = null;
                }
                boolean viewModelPagingStateGetValueHasError;
                if (viewModelPagingStateGetValue != null) {
                    // Despite its name, this flag is true only for a Loaded state; it later gates
                    // the isEmpty read and the empty stub.
                    viewModelPagingStateGetValueIsLoading = viewModelPagingStateGetValue instanceof PagingUiState.Loaded;
                    viewModelPagingStateGetValueHasError = viewModelPagingStateGetValue instanceof PagingUiState.Failure;
                } else {
                    viewModelPagingStateGetValueIsLoading = false;
                    viewModelPagingStateGetValueHasError = false;
                }
                // These bits live only in the local copy. 0x40 records that the state was Loaded
                // and gates the isEmpty read below.
                if (pagingStateFlags != 0) {
                    if (viewModelPagingStateGetValueIsLoading) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= viewModelPagingStateGetValueHasError ? 0x100L : 0x80L;
                }
                // For example, a Failure gives an error stub VISIBLE and, since it is not Loaded,
                // an empty stub GONE.
                errorStubVisibility = viewModelPagingStateGetValueHasError ? View.VISIBLE : View.GONE;
            } else {
                errorStubVisibility = 0;
                viewModelPagingStateGetValue = null;
                viewModelPagingStateGetValueIsLoading = false;
            }
            // Login group: the login flag, the view model or a full invalidation.
            long loginFlags = dirtyFlags & 0x1aL;
            if (loginFlags != 0) {
                LiveData viewModelIsLoginRequired;
                if (viewModel != null) {
                    // Read as a field of the view model rather than through a getter, and observed
                    // on slot 1 just below.
                    viewModelIsLoginRequired = viewModel.isLoginRequired;
                } else {
                    viewModelIsLoginRequired = null;
                }
                updateLiveDataRegistration(1, viewModelIsLoginRequired);
                // safeUnbox turns a missing LiveData or a null value into false, so an unknown
                // login state shows the list and hides the login stub.
                boolean isLoginRequired = safeUnbox(viewModelIsLoginRequired != null ? (Boolean) viewModelIsLoginRequired.getValue() : null);
                if (loginFlags != 0) {
                    dirtyFlags |= isLoginRequired ? 0x400L : 0x200L;
                }
                loginStubVisibility = isLoginRequired ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= !isLoginRequired ? 0x1000L : 0x800L;
                }
                // The two visibilities are always opposite: true gives login stub VISIBLE and
                // SwipeRefreshLayout GONE, false the reverse.
                swipeRefreshVisibility = !isLoginRequired ? View.VISIBLE : View.GONE;
            } else {
                swipeRefreshVisibility = 0;
                loginStubVisibility = 0;
            }
        } else {
            swipeRefreshVisibility = 0;
            errorStubVisibility = 0;
            viewModelPagingStateGetValueIsLoading = false;
            loginStubVisibility = 0;
            viewModelPagingStateGetValue = null;
        }
        boolean viewModelPagingStateGetValueIsEmpty;
        // isEmpty is read only when the state was Loaded. Otherwise it stays false.
        if ((dirtyFlags & 0x40L) != 0 && viewModelPagingStateGetValue != null) {
            viewModelPagingStateGetValueIsEmpty = ((PagingUiState.Loaded) viewModelPagingStateGetValue).isEmpty();
        } else {
            viewModelPagingStateGetValueIsEmpty = false;
        }
        // Forced false below for any non-Loaded state, so a Loaded but non-empty list, a Failure
        // or a null state all give an empty stub of GONE.
        long emptyFlags = dirtyFlags & 0x19L;
        int emptyStubVisibility;
        if (emptyFlags != 0) {
            // The empty stub shows only for a Loaded state that isEmpty.
            if (!viewModelPagingStateGetValueIsLoading) {
                viewModelPagingStateGetValueIsEmpty = false;
            }
            if (emptyFlags != 0) {
                dirtyFlags |= viewModelPagingStateGetValueIsEmpty ? 0x4000L : 0x2000L;
            }
            emptyStubVisibility = viewModelPagingStateGetValueIsEmpty ? View.VISIBLE : View.GONE;
        } else {
            emptyStubVisibility = 0;
        }
        // Login views are touched only when the login group was recomputed, so a paging-only
        // change never resets their visibility.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.loginWithoutRegistrationStub.setVisibility(loginStubVisibility);
            this.swipeRefreshLayout.setVisibility(swipeRefreshVisibility);
        }
        // Paging views are applied together from one state value; the error stub also receives
        // that value for its own binding.
        if ((dirtyFlags & 0x19L) != 0) {
            this.errorListStub.setPagingState(viewModelPagingStateGetValue);
            this.errorListStub.setVisibility(errorStubVisibility);
            this.emptyOrdersStub.setVisibility(emptyStubVisibility);
            AttrsPagingUiState.setLoadingVisibility(this.composeView, viewModelPagingStateGetValue);
            AttrsPagingUiState.setContentVisibility(this.recyclerView, viewModelPagingStateGetValue);
            AttrsPagingUiState.setRefreshing(this.swipeRefreshLayout, viewModelPagingStateGetValue);
        }
        // Only invalidateAll sets 0x10, so the layout manager and item animator setup runs once
        // per full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            AttrsRecyclerView.setVerticalLayoutManager(this.recyclerView, new LayoutManagers.LayoutManagersFactory() {});
            AttrsRecyclerView.disableItemAnimator(this.recyclerView);
        }
        // Included bindings execute last so the state and visibility set on them above apply in
        // this pass.
        executeBindingsOn(errorListStub);
        executeBindingsOn(emptyOrdersStub);
        executeBindingsOn(loginWithoutRegistrationStub);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
