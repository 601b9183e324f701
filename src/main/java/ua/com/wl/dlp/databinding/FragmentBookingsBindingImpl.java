/*
 * Drives the bookings screen from a PagingUiState. setVariable turns the view model's uiState flow
 * into LiveData, which executeBindings observes in slot 0, while the view model itself sits in
 * slot 1. Each pass reads the current state, derives booleans from it and uses them to show or
 * hide an error stub and an empty stub. The loading, list and refresh views are handed to
 * AttrsPagingUiState. The two included stub bindings share this binding's lifecycle owner,
 * invalidation and pending checks, and are executed at the end of each pass.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ua.com.wl.core.extensions.lifecycle.ViewModelExtKt;
import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.bookings.BookingsFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;
import ua.com.wl.presentation.views.binding.AttrsRecyclerView;
import ua.com.wl.presentation.views.custom.NestedScrollableFrame;

public class FragmentBookingsBindingImpl extends FragmentBookingsBinding {

    /**
     * Slot 1, the NestedScrollableFrame, contains two included layouts. They take slots 4 and 5 of
     * the six-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"layout_stub_error_list", "layout_stub_empty_bookings"},
            new int[] {4, 5},
            new int[] {R.layout.layout_stub_error_list,
                R.layout.layout_stub_empty_bookings});
    }
    // included bindings
    @Nullable
    public final LayoutStubErrorListBinding mboundView10;
    /**
     * Bound to slot 5, the empty-bookings stub, and shown only when the state is Loaded and its
     * isEmpty() is true.
     */
    @Nullable
    public final LayoutStubEmptyBookingsBinding mboundView11;

    public FragmentBookingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }
    private FragmentBookingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root comes first and the component third, matching the FragmentBookingsBinding
        // constructor.
        super(root
            , (ComposeView) bindings[2]
            , bindingComponent
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[0]
            );
        this.composeContainer.setTag(null);
        ((NestedScrollableFrame) bindings[1]).setTag(null);
        this.mboundView10 = (LayoutStubErrorListBinding) bindings[4];
        // Links the included binding to this one so that its rebinds are driven through this
        // binding.
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (LayoutStubEmptyBookingsBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        this.bookingsList.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The stubs are invalidated as well, so a full invalidate redraws them too.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either stub keeps the whole binding pending.
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the id of the "viewModel" variable
        if (23 == variableId) {
            BookingsFragmentVM ViewModel = (BookingsFragmentVM) variable;
            // Slot 1 now follows the new view model. The uiState LiveData built below is
            // registered in slot 0 later, during executeBindings.
            updateRegistration(1, ViewModel);
            this.mViewModel = ViewModel;
            // One LiveData per view model: a new one on each pass would register and rebind anew.
            this.mViewModelUiState = ViewModel == null ? null : FlowLiveDataConversions.asLiveData(ViewModel.getUiState(), ViewModelExtKt.viewModelCoroutineContext(ViewModel));
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(23);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both stubs get the same owner, so any LiveData they observe follows this screen's
        // lifecycle.
        mboundView10.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVMPagingData((LiveData<PagingUiState>) object, fieldId);
            case 1 :
                return onChangeViewModel((BookingsFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVMPagingData(LiveData<PagingUiState> VMPagingData, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(BookingsFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PagingUiState vMPagingDataGetValue = null;
        boolean vMPagingDataGetValueHasItems = false;
        boolean vMPagingDataGetValueIsEmpty = false;
        LiveData<PagingUiState> vMPagingData = null;
        int vMPagingDataGetValueHasItemsViewVISIBLEViewGONE = 0;
        boolean vMPagingDataGetValueIsError = false;
        int vMPagingDataGetValueIsErrorViewVISIBLEViewGONE = 0;
        BookingsFragmentVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.uiState as LiveData
                        vMPagingData = mViewModelUiState;
                    }
                    // This runs even when the LiveData is null, so clearing the view model also
                    // removes the previous observer.
                    updateLiveDataRegistration(0, vMPagingData);


                    if (vMPagingData != null) {
                        // read ViewModel.uiState.getValue()
                        vMPagingDataGetValue = vMPagingData.getValue();
                    }


                    // Despite their names, ...IsEmpty is true only for a Loaded state and
                    // ...HasItems only for a Failure state. A null state leaves both false, which
                    // hides both stubs.
                    if (vMPagingDataGetValue != null) {
                        // read ViewModel.uiState.getValue() is Loaded
                        vMPagingDataGetValueIsEmpty = vMPagingDataGetValue instanceof PagingUiState.Loaded;
                        // read ViewModel.uiState.getValue() is Failure
                        vMPagingDataGetValueHasItems = vMPagingDataGetValue instanceof PagingUiState.Failure;
                    }
                // Bits 0x8 through 0x40 exist only in this local copy. Bit 0x10 gates the cast to
                // Loaded below, and it is set only when the state is Loaded.
                if((dirtyFlags & 0x7L) != 0) {
                    if(vMPagingDataGetValueIsEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(vMPagingDataGetValueHasItems) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read (uiState.getValue() is Failure) ? View.VISIBLE : View.GONE
                    vMPagingDataGetValueHasItemsViewVISIBLEViewGONE = ((vMPagingDataGetValueHasItems) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // For example, a Loaded state whose isEmpty() returns true sets ...IsError to true, so the
        // empty stub becomes VISIBLE and the error stub stays GONE.
        if ((dirtyFlags & 0x10L) != 0) {

                if (vMPagingDataGetValue != null) {
                    // read ViewModel.uiState.getValue().isEmpty (of Loaded)
                    vMPagingDataGetValueIsError = ((PagingUiState.Loaded) vMPagingDataGetValue).isEmpty();
                }
        }

        // Traces: a Failure state shows the error stub and hides the empty stub. A Loaded state
        // with isEmpty() false hides both stubs. A null state hides both stubs.
        if ((dirtyFlags & 0x7L) != 0) {

                // isError only counts while the state is empty
                if (!vMPagingDataGetValueIsEmpty) {
                    vMPagingDataGetValueIsError = false;
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(vMPagingDataGetValueIsError) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read (isEmpty() && isError) ? View.VISIBLE : View.GONE
                vMPagingDataGetValueIsErrorViewVISIBLEViewGONE = ((vMPagingDataGetValueIsError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The loading, loaded and refreshing choices for the Compose view, the list and the swipe
        // layout are left to AttrsPagingUiState, which receives the raw state, possibly null.
        if ((dirtyFlags & 0x7L) != 0) {
            AttrsPagingUiState.setLoadingVisibility(this.composeContainer, vMPagingDataGetValue);
            // The error stub also receives the state itself, not just a visibility value.
            this.mboundView10.setPagingState(vMPagingDataGetValue);
            this.mboundView10.setVisibility(vMPagingDataGetValueHasItemsViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(vMPagingDataGetValueIsErrorViewVISIBLEViewGONE);
            AttrsPagingUiState.setLoadedVisibility(this.bookingsList, vMPagingDataGetValue);
            AttrsPagingUiState.setRefreshing(this.swipeRefresh, vMPagingDataGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full invalidate (flag 0x4), so state changes do not replace the
            // layout manager or the item animator.
            AttrsRecyclerView.setVerticalLayoutManager(this.bookingsList, this.bookingsList);
            AttrsRecyclerView.disableItemAnimator(this.bookingsList);
        }
        // Runs the stubs' pending bindings now, so the state and visibility just set on them are
        // applied in this same pass.
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
    }
    /**
     * Built only in setVariable and null when the view model is null. executeBindings reads it
     * only when mViewModel is non-null.
     */
    private LiveData<PagingUiState> mViewModelUiState;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vMPagingData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): isEmpty() false
        flag 4 (0x10L): isEmpty() true
        flag 5 (0x20L): hasItems false
        flag 6 (0x40L): hasItems true
        flag 7 (0x80L): isError false
        flag 8 (0x100L): isError true
    flag mapping end*/
}
