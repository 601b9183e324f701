/*
 * Keeps the cart screen in step with CartFragmentVM. executeBindings reads the view model's
 * isCartEmpty and cart LiveData and observes them as local fields 0 and 1. It uses them to swap
 * the empty stub against the list and total, and to write the total line. LiveData changes arrive
 * through onFieldChange and the view model through setVariable; each only sets a bit, so the next
 * pass redoes the affected blocks. The included empty-cart stub binding shares this one's
 * lifecycle owner, invalidation, pending state and bindings pass.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;
import ua.com.wl.dlp.data.db.entities.shop.CartStatus;
import ua.com.wl.presentation.screens.cart.CartFragmentVM;
import ua.com.wl.presentation.screens.cart.CartUiState;
import ua.com.wl.presentation.views.binding.AttrsCartKt;

/**
 * Binds the cart screen to CartFragmentVM: an empty cart shows the empty stub (whose button sends
 * the screen to the offers) instead of the list and the total; the total line counts the offers
 * and sums them. Bits of mDirtyFlags: 0x1 isCartEmpty changed, 0x2 cart changed, 0x4 the view
 * model was set, 0x8 a full rebind.
 */
public class FragmentCartBindingImpl extends FragmentCartBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 3 of the 8 mapped slots contains the include layout_stub_empty_cart, whose binding
        // goes to slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(3, new String[] {"layout_stub_empty_cart"}, new int[] {6},
            new int[] {R.layout.layout_stub_empty_cart});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cart_list, 2);
        sViewsWithIds.put(R.id.total_layout, 4);
        sViewsWithIds.put(R.id.checkout_button, 7);
    }

    public final LayoutStubEmptyCartBinding emptyCartStub;
    public final MaterialTextView totalText;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with the full-rebind
     * bit 0x8.
     */
    public long mDirtyFlags = -1L;

    public FragmentCartBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayoutCompat) bindings[3], (ConstraintLayout) bindings[0],
            (MaterialButton) bindings[7], (RecyclerView) bindings[2], (LinearLayoutCompat) bindings[4],
            (Toolbar) bindings[1]);
        this.emptyCartStub = (LayoutStubEmptyCartBinding) bindings[6];
        // Registers the stub as a child binding, so its rebinds run together with this one.
        setContainedBinding(this.emptyCartStub);
        this.totalText = (MaterialTextView) bindings[5];
        this.totalText.setTag(null);
        this.emptyLayout.setTag(null);
        this.rootLayout.setTag(null);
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
        // The stub's own pending work counts too, so a dirty stub keeps the whole binding pending.
        return emptyCartStub.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The stub is invalidated as well, so the first pass rewrites it fully.
        emptyCartStub.invalidateAll();
        requestRebind();
    }

    // Local field 0 is the view model's isCartEmpty, 1 its cart status.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 on local fields 0 and 1 is handled; any other change returns false and
        // marks nothing.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // For example, a new cart value arrives as local field 1 and sets 0x2. In the next
            // pass 0x2 & 0xD is 0, so visibility is left alone, while 0x2 & 0xE is 0x2, so the
            // total is rewritten.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The stub gets the same owner, so any LiveData it observes follows this screen's
        // lifecycle.
        emptyCartStub.setLifecycleOwner(lifecycleOwner);
    }

    // 23 is the id of the viewModel variable.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (23 != variableId) {
            return false;
        }
        this.mViewModel = (CartFragmentVM) variable;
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
            mDirtyFlags = 0;
        }
        final CartFragmentVM viewModel = this.mViewModel;
        LiveData<Boolean> isCartEmpty = viewModel != null ? viewModel.isCartEmpty() : null;
        LiveData<CartStatus> cart = viewModel != null ? viewModel.getCart() : null;
        if ((dirtyFlags & 0xDL) != 0) {
            // Re-registers local field 0 whenever this block runs, so a new view model's LiveData
            // is observed and a null one unregisters it.
            updateLiveDataRegistration(0, isCartEmpty);
            // A missing view model, LiveData or value counts as not empty, so the list and total
            // show and the stub is hidden.
            boolean empty = isCartEmpty != null && ViewDataBinding.safeUnbox(isCartEmpty.getValue());
            this.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            this.cartList.setVisibility(empty ? View.GONE : View.VISIBLE);
            this.totalLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            updateLiveDataRegistration(1, cart);
            CartStatus status = cart != null ? cart.getValue() : null;
            // With no cart value yet, the total text keeps whatever it showed before.
            if (status != null) {
                AttrsCartKt.setCart(this.totalText, status.getTotalPrice(), status.getItemsCount());
            }
        }
        if ((dirtyFlags & 0xCL) != 0) {
            // The lambda captures the view model of this pass. It is rebuilt whenever setVariable
            // sets 0x4, and a null model removes the listener.
            this.emptyCartStub.setClickListener(viewModel == null ? null
                : v -> viewModel.getUiState().setValue(CartUiState.OFFERS.INSTANCE));
        }
        // Runs the stub's pending bindings after the click listener has been set on it.
        executeBindingsOn(emptyCartStub);
    }
}
