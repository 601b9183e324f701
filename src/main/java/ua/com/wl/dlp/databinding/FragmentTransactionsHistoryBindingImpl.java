/*
 * Keeps the transactions-history screen's views in step with a TransactionsHistoryFragmentVM.
 * setVariable stores vm, and LiveData updates arrive through onFieldChange; each ORs one bit into
 * dirtyFlags under the instance lock and asks for a rebind. executeBindings takes and clears those
 * bits, reads the profile and paging-state LiveData from vm and registers both for observation. It
 * then pushes the derived visibilities and the paging state into the card ComposeView, two
 * included stub bindings, the RecyclerView, the SwipeRefreshLayout and the loading view.
 * invalidateAll, setLifecycleOwner and executeBindings also act on the two included bindings, and
 * hasPendingBindings reports their pending work too.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import ua.com.wl.data.preferences.AppPreferences;
import ua.com.wl.delikat.R;
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.history.transactions.TransactionsHistoryFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsCardKt;
import ua.com.wl.presentation.views.binding.AttrsPagingUiState;
import ua.com.wl.presentation.views.binding.AttrsRecyclerView;
import ua.com.wl.presentation.views.helpers.recycler_view.managers.LayoutManagers;

public class FragmentTransactionsHistoryBindingImpl extends FragmentTransactionsHistoryBinding {

    /**
     * Nine binding slots in all; slot 3 is the FrameLayout whose two includes are placed at slots
     * 5 and 6 of the array mapBindings returns.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views found by id rather than by binding tag: the coordinator layout goes to slot 7 and the
     * app bar to slot 8, completing the nine slots.
     */
    public static final SparseIntArray sparseIds;

    /**
     * Included binding from slot 5; executeBindings hands it the current paging state and its
     * visibility.
     */
    public final LayoutStubErrorListBinding layoutStubErrorList;
    /**
     * Included binding from slot 6; only its visibility is set from here, VISIBLE when a Loaded
     * state reports isEmpty().
     */
    public final LayoutStubEmptyTransactionsHistoryBinding layoutStubEmptyTransactionsHistory;

    /**
     * Dirty bits: 0x1 means the profile LiveData changed, 0x2 the paging state LiveData changed,
     * 0x4 the vm was replaced, and 0x8 a full rebind from invalidateAll(). Mask 0xd covers what the card
     * depends on; mask 0xe covers what the paging views depend on.
     */
    public long dirtyFlags;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        // The three arrays are read by position: the first name goes with slot 5 and the first
        // layout resource, the second with slot 6 and the second resource, so they must stay in
        // the same order.
        includedLayouts.setIncludes(
                3,
                new String[]{
                        "layout_stub_error_list",
                        "layout_stub_empty_transactions_history"
                },
                new int[]{
                        5,
                        6
                },
                new int[]{
                        R.layout.layout_stub_error_list,
                        R.layout.layout_stub_empty_transactions_history
                }
        );
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.coordinator_layout, 7);
        sparseIds.put(R.id.appbar_layout, 8);
    }

    public FragmentTransactionsHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root));
    }

    // Views are mapped once and passed on so the superclass receives the same instances
    private FragmentTransactionsHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Each cast fixes the slot a view comes from: app bar 8, card ComposeView 1, RecyclerView
        // 2, SwipeRefreshLayout 0 and the second ComposeView 4; if a layout change moves a view to
        // another slot, the cast fails.
        super(bindingComponent, root,
                (AppBarLayout) views[8],
                (ComposeView) views[1],
                (RecyclerView) views[2],
                (SwipeRefreshLayout) views[0],
                (ComposeView) views[4]);
        // Everything starts dirty. The invalidateAll() call at the end narrows this to 0x8, which still falls
        // in both masks.
        dirtyFlags = -1L;
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) views[7];
        cardComposeView.setTag(null);
        ((FrameLayout) views[3]).setTag(null);

        // The include slots hold binding objects rather than views, so they are cast to the child
        // binding types.
        layoutStubErrorList = (LayoutStubErrorListBinding) views[5];
        if (layoutStubErrorList != null) {
            setContainedBinding(layoutStubErrorList);
        }

        layoutStubEmptyTransactionsHistory = (LayoutStubEmptyTransactionsHistoryBinding) views[6];
        if (layoutStubEmptyTransactionsHistory != null) {
            setContainedBinding(layoutStubEmptyTransactionsHistory);
        }
        recyclerView.setTag(null);
        swipeRefreshLayout.setTag(null);
        loadingView.setTag(null);

        final View view = root;
        setRootTag(view);
        // Must come after both stub fields are assigned, since invalidateAll() calls
        // invalidateAll() on each of them.
        invalidateAll();
    }

    private static Object[] bindViews(DataBindingComponent bindingComponent, View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, sparseIds);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a bit set by another thread
            // during this pass waits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TransactionsHistoryFragmentVM vm = this.vm;
        AppPreferences appPreferences;
        Profile profile;
        PagingUiState pagingState;
        boolean loaded;
        int errorVisibility;
        int cardVisibility;
        if ((dirtyFlags & 0xfL) != 0L) {

            // The profile part runs for 0x1, 0x4 or 0x8 but not for 0x2, so a paging update alone
            // neither re-reads the profile nor redraws the card.
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData profileLiveData;
                if (vm != null) {
                    appPreferences = vm.appPreferences;
                    profileLiveData = vm.profile;
                } else {
                    appPreferences = null;
                    profileLiveData = null;
                }
                // Local field id 0 is the one onFieldChange() routes to onChangeVmProfile.
                updateLiveDataRegistration(0, profileLiveData);
                // With a null vm there is no LiveData; profile and appPreferences stay null but
                // are still passed to the card.
                if (profileLiveData != null) {
                    profile = (Profile) profileLiveData.getValue();
                } else {
                    profile = null;
                }
            } else {
                appPreferences = null;
                profile = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData pagingStateLiveData;
                if (vm != null) {
                    pagingStateLiveData = vm.pagingState;
                } else {
                    pagingStateLiveData = null;
                }
                // Local field id 1 is the one onFieldChange() routes to onChangePagingStateLiveData.
                updateLiveDataRegistration(1, pagingStateLiveData);
                if (pagingStateLiveData != null) {
                    pagingState = (PagingUiState) pagingStateLiveData.getValue();
                } else {
                    pagingState = null;
                }
                boolean error;
                // Null, and any state that is neither Loaded nor Failure, gives loaded = false and
                // error = false.
                if (pagingState != null) {
                    loaded = pagingState instanceof PagingUiState.Loaded;
                    error = pagingState instanceof PagingUiState.Failure;
                } else {
                    loaded = false;
                    error = false;
                }
                if ((dirtyFlags & 0xeL) != 0L) {
                    // Bit 0x20 records a Loaded state in the local copy of the flags; it is what
                    // later allows the cast to PagingUiState.Loaded.
                    if (loaded) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0L) {
                    if (error) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Worked case: a Failure state makes the error stub VISIBLE and, below, the card
                // GONE; since loaded is false, the empty stub is GONE too.
                if (error) {
                    errorVisibility = View.VISIBLE;
                }
                else {
                    errorVisibility = View.GONE;
                }
                if ((dirtyFlags & 0xeL) != 0L) {
                    if (!error) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if (error) {
                    cardVisibility = View.GONE;
                }
                else {
                    cardVisibility = View.VISIBLE;
                }
            } else {
                // These defaults are reached only when no 0xe bit is set, and then the paging
                // views are not touched.
                loaded = false;
                pagingState = null;
                cardVisibility = View.VISIBLE;
                errorVisibility = View.VISIBLE;
            }
        } else {
            loaded = false;
            appPreferences = null;
            profile = null;
            pagingState = null;
            cardVisibility = View.VISIBLE;
            errorVisibility = View.VISIBLE;
        }
        boolean empty;
        // Bit 0x20 can be set here only for a Loaded state, because the constructor's
        // invalidateAll() reduces the stored flags to 0x8; that keeps the cast valid.
        if ((dirtyFlags & 0x20L) != 0L && pagingState != null) {
            empty = ((PagingUiState.Loaded) pagingState).isEmpty();
        } else {
            empty = false;
        }
        int emptyVisibility;
        if ((dirtyFlags & 0xeL) != 0L) {
            // the empty stub is shown only once loading has finished
            if (!loaded) {
                empty = false;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                dirtyFlags |= empty ? 0x800L : 0x400L;
            }
            // Worked case: a Loaded state whose isEmpty() is true makes loaded and empty true, so
            // the empty stub is VISIBLE; a non-empty Loaded state gives GONE.
            emptyVisibility = empty ? View.VISIBLE : View.GONE;
        } else {
            emptyVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            this.cardComposeView.setVisibility(cardVisibility);

            this.layoutStubErrorList.setPagingState(pagingState);
            this.layoutStubErrorList.setVisibility(errorVisibility);
            this.layoutStubEmptyTransactionsHistory.setVisibility(emptyVisibility);

            // The RecyclerView, the SwipeRefreshLayout and the loading view each take the raw
            // PagingUiState through these adapters.
            AttrsPagingUiState.setContentVisibility(this.recyclerView, pagingState);
            AttrsPagingUiState.setRefreshing(this.swipeRefreshLayout, pagingState);
            AttrsPagingUiState.setLoadingVisibility(this.loadingView, pagingState);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            AttrsCardKt.setOnYourAccountBlock(this.cardComposeView, profile, appPreferences);
        }
        // Only invalidateAll() sets bit 0x8, so the layout manager and item animator are applied on a full
        // rebind, not on every vm change.
        if ((dirtyFlags & 0x8L) != 0L) {
            AttrsRecyclerView.setVerticalLayoutManager(this.recyclerView, new LayoutManagers.LayoutManagersFactory() {});
            AttrsRecyclerView.disableItemAnimator(this.recyclerView);
        }
        // The included bindings run last, after this pass has pushed the new paging state and
        // visibilities into them.
        executeBindingsOn(layoutStubErrorList);
        executeBindingsOn(layoutStubEmptyTransactionsHistory);
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock guards only this binding's own flags; the included bindings are asked about
        // their own.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutStubErrorList.hasPendingBindings()) {
            return true;
        }
        if (layoutStubEmptyTransactionsHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending 0x1, 0x2 or 0x4 bit, which costs
            // nothing because 0x8 lies in both masks and so redoes all their work.
            dirtyFlags = 0x8L;
        }
        layoutStubErrorList.invalidateAll();
        layoutStubEmptyTransactionsHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 match the registrations made for the profile LiveData, the paging
        // LiveData and vm; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmProfile((LiveData) object, fieldId);
            case 1 :
                return onChangePagingStateLiveData((LiveData) object, fieldId);
            case 2 :
                return onChangeVm((TransactionsHistoryFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmProfile(LiveData profile, int fieldId) {
        // Field id 0 means the observed object changed as a whole; other field ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePagingStateLiveData(LiveData pagingStateLiveData, int fieldId) {
        // Bit 0x2 lies only in mask 0xe, so only the paging views are refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(TransactionsHistoryFragmentVM vm, int fieldId) {
        // Bit 0x4 lies in both masks, so the profile and the paging state are both re-read from
        // vm.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags = dirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData registered through updateLiveDataRegistration is observed only once a lifecycle
        // owner is set; the included bindings receive the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutStubErrorList.setLifecycleOwner(lifecycleOwner);
        this.layoutStubEmptyTransactionsHistory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = false;

        // Only variable id 23 is handled; any other id returns false and leaves vm unchanged.
        if (23 == variableId) {
            handled = true;
            TransactionsHistoryFragmentVM vm = (TransactionsHistoryFragmentVM) variable;
            // Registering vm under local id 2 routes its own change notifications to onChangeVm.
            updateRegistration(2, vm);
            this.vm = vm;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(23);
            requestRebind();
        }

        return handled;
    }

}
