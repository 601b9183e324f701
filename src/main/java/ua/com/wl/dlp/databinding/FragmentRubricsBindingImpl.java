/*
 * Builds the rubrics screen binding from a 12-slot array, with two included stub bindings inside
 * slot 1 and the named views in slots 4 to 11. setVariable marks the view model and onFieldChange
 * marks the paging or cart LiveData, each by setting a bit. executeBindings clears the bits and
 * reruns the paging block for 0x1, 0x4 or 0x8 and the cart block for 0x2, 0x4 or 0x8, then runs
 * the stubs. invalidateAll, setLifecycleOwner and hasPendingBindings reach both stubs.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import ua.com.wl.delikat.R;
import ua.com.wl.dlp.data.db.entities.shop.CartStatus;
import ua.com.wl.presentation.screens.PagingUiState;
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentVM;

/**
 * Binds the rubrics' loading state to the two stubs (empty list, failure) and the cart state to the
 * cart card, which shows while the cart holds offers. Bits of mDirtyFlags: 0x1 the paging state
 * changed, 0x2 the cart state changed, 0x4 the view model was set, 0x8 a full rebind.
 */
public class FragmentRubricsBindingImpl extends FragmentRubricsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both stubs are included inside the FrameLayout in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The layout in slot 1 gets two includes: the empty stub goes to slot 2 and the error stub
        // to slot 3, each created as its own binding.
        sIncludes.setIncludes(
            1, new String[] {"layout_stub_empty_offers", "layout_stub_error_list"},
            new int[] {2, 3}, new int[] {R.layout.layout_stub_empty_offers, R.layout.layout_stub_error_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_motion_layout, 4);
        sViewsWithIds.put(R.id.rubrics_info_compose_view, 5);
        sViewsWithIds.put(R.id.select_shop_card_view, 6);
        sViewsWithIds.put(R.id.toolbar_rubrics_view, 7);
        sViewsWithIds.put(R.id.rubrics_view_pager, 8);
        sViewsWithIds.put(R.id.cart_motion_layout, 9);
        sViewsWithIds.put(R.id.cart_card_view, 10);
        sViewsWithIds.put(R.id.cart_compose_view, 11);
    }

    public final LayoutStubEmptyOffersBinding emptyOffersStub;
    public final LayoutStubErrorListBinding errorListStub;

    public long mDirtyFlags = -1L;

    public FragmentRubricsBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // 12 slots: root 0, FrameLayout 1, stubs 2 and 3, ids 4 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentRubricsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (MotionLayout) bindings[4]
            , (ComposeView) bindings[5]
            , (MaterialCardView) bindings[6]
            , (TabLayout) bindings[7]
            , (ViewPager2) bindings[8]
            , (MotionLayout) bindings[9]
            , (MaterialCardView) bindings[10]
            , (ComposeView) bindings[11]
            );
        ((FrameLayout) bindings[1]).setTag(null);
        this.emptyOffersStub = (LayoutStubEmptyOffersBinding) bindings[2];
        // Makes this binding the container of the stub, so a rebind the stub requests is scheduled
        // through this binding.
        setContainedBinding(this.emptyOffersStub);
        this.errorListStub = (LayoutStubErrorListBinding) bindings[3];
        setContainedBinding(this.errorListStub);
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
        // When its own flags are clear, this binding is still pending while either stub has work.
        return emptyOffersStub.hasPendingBindings() || errorListStub.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The stubs are invalidated too, so a full rebind redraws them in the same pass.
        emptyOffersStub.invalidateAll();
        errorListStub.invalidateAll();
        requestRebind();
    }

    // Local field 0 is the paging state LiveData, 1 the cart state LiveData.
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slots 0 and 1 are registered; for example, slot 1 with field id 0 sets 0x2 and
        // returns true.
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
        // The stubs get the same owner, because LiveData in a binding is observed against its
        // lifecycle owner.
        emptyOffersStub.setLifecycleOwner(lifecycleOwner);
        errorListStub.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 23 is the id of the viewModel variable
        if (23 != variableId) {
            return false;
        }
        this.mViewModel = (RubricsFragmentVM) variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the view model property changed, then schedules a
        // pass.
        notifyPropertyChanged(23);
        requestRebind();
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RubricsFragmentVM viewModel = this.mViewModel;
        // 0xd is 0x1, 0x4 and 0x8 together, so a cart-only change (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {
            // Observing the paging state is what starts the rubrics' loading.
            LiveData<PagingUiState> pagingState = viewModel == null ? null : viewModel.getPagingUiState();
            updateLiveDataRegistration(0, pagingState);
            PagingUiState state = pagingState == null ? null : pagingState.getValue();
            // A null state, a Loaded with items or any other state leaves both false.
            boolean isEmpty = state instanceof PagingUiState.Loaded && ((PagingUiState.Loaded) state).isEmpty();
            boolean isFailure = state instanceof PagingUiState.Failure;
            this.emptyOffersStub.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            // The stub gets the state before its own bindings run at the end of this pass.
            this.errorListStub.setPagingState(state);
            this.errorListStub.setVisibility(isFailure ? View.VISIBLE : View.GONE);
            // An empty Loaded shows the empty stub and hides the pager; Failure shows the error
            // stub and hides it; any other state, null included, shows the pager.
            this.rubricsViewPager.setVisibility(isEmpty || isFailure ? View.GONE : View.VISIBLE);
        }
        // 0xe is 0x2, 0x4 and 0x8 together, so a paging-only change leaves the cart card alone.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<CartStatus> cartState = viewModel == null ? null : viewModel.getCartState();
            updateLiveDataRegistration(1, cartState);
            CartStatus cart = cartState == null ? null : cartState.getValue();
            // For example, 3 items show the card, while a null status or 0 items hide it.
            this.cartCardView.setVisibility(cart != null && cart.getItemsCount() > 0 ? View.VISIBLE : View.GONE);
        }
        // The stubs run after their values were set above, so they bind those values in this same
        // pass.
        executeBindingsOn(emptyOffersStub);
        executeBindingsOn(errorListStub);
    }
}
