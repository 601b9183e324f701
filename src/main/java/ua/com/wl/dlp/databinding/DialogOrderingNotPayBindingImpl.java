/*
 * Binds a dialog whose title text is formatted with a pre-order number and whose Lottie animation
 * has four key paths tinted with the branded colour. Setting the number through setVariable or
 * setPreOrderNumber sets flag 0x1 and requests a rebind. The constructor calls invalidateAll,
 * which sets flag 0x2, so the first executeBindings pass also tints the animation. executeBindings
 * copies and clears the dirty flags under the lock, then updates only the views whose flags were
 * set.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.KeyPath;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;
import ua.com.wl.utils.LottieUtilsKt;

public class DialogOrderingNotPayBindingImpl extends DialogOrderingNotPayBinding {

    /**
     * Maps ids of views that have no binding expressions to their slots in the bindings array.
     * Slots 0 to 2 are the root, the animation and the title, so these views take 3 and 4, and
     * mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundStub, 3);
        sViewsWithIds.put(R.id.ordering_estimated_title, 4);
    }

    public DialogOrderingNotPayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogOrderingNotPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LottieAnimationView) bindings[1]
            , (MaterialTextView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags were only needed by mapBindings to find these views, so they are cleared once
        // the views are resolved.
        this.animationView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs in the flag. Only 0x2 is set, but the title check tests
                // 0x3, so a full invalidate reformats the title and also repeats the tinting.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than preOrderNumber returns false, telling the caller that this layout has
        // no such variable.
        boolean variableSet = true;
        // 15 is the id of the "preOrderNumber" variable
        if (15 == variableId) {
            setPreOrderNumber((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPreOrderNumber(@Nullable Integer Count) {
        this.mPreOrderNumber = Count;
        synchronized(this) {
            // Flag 0x1 alone makes executeBindings reformat the title but skip the tinting, which
            // needs 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered with updateRegistration, so no field change can reach this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setter that runs during this pass sets
            // new flags for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer Count = mPreOrderNumber;
        String notPaidTitle = null;

        // For example, after setPreOrderNumber(7) only 0x1 is set. 0x1 & 0x3 is non-zero, so the
        // title is formatted with 7. 0x1 & 0x2 is zero, so the animation is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
                // read @string/PRE_ORDER_NOT_PAID_TITLE formatted with count
                notPaidTitle = titleText.getResources().getString(R.string.PRE_ORDER_NOT_PAID_TITLE, Count);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Each call recolours one key path with color_branded. The colour is read from
            // resources on every full invalidate.
            LottieUtilsKt.setKeyPathColor(this.animationView, getColorFromResource(animationView, R.color.color_branded), new KeyPath("Layer 6", "Group 2", "Fill 1"));
            LottieUtilsKt.setKeyPathColor(this.animationView, getColorFromResource(animationView, R.color.color_branded), new KeyPath("Layer 4", "Group 17", "Fill 1"));
            LottieUtilsKt.setKeyPathColor(this.animationView, getColorFromResource(animationView, R.color.color_branded), new KeyPath("Layer 1", "Group 7", "Fill 1"));
            LottieUtilsKt.setKeyPathColor(this.animationView, getColorFromResource(animationView, R.color.color_branded), new KeyPath("Layer 1", "Group 10", "Fill 1"));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, notPaidTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): null
    flag mapping end*/
}
