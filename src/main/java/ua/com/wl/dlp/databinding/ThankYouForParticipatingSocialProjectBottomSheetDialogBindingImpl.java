/*
 * Connects a thank you sheet layout to its typed fields. The public constructor builds a
 * seven-slot array by view id through viewIndexes. The private constructor then casts three slots
 * into the animation view, close button and donated sum text, clears the root tag, links the root
 * to this binding and schedules the first pass.
 */
package ua.com.wl.dlp.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;

/**
 * Binding for the thank you sheet. It has no variables, so invalidateAll() and executeBindings() only set and clear bit 0x1.
 */
public class ThankYouForParticipatingSocialProjectBottomSheetDialogBindingImpl extends ThankYouForParticipatingSocialProjectBottomSheetDialogBinding  {

    public ThankYouForParticipatingSocialProjectBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root ConstraintLayout at 0 and the six viewIndexes ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIndexes));
    }

    private ThankYouForParticipatingSocialProjectBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (anim_view), slot 6 (close) and slot 5 (donated_sum) become fields. Slots 1, 2
        // and 4 are found but not kept.
        this(bindingComponent, root, (LottieAnimationView) bindings[3], (MaterialButton) bindings[6], (MaterialTextView) bindings[5]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    public ThankYouForParticipatingSocialProjectBottomSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, LottieAnimationView lottieAnimationView, MaterialButton materialButton, MaterialTextView materialTextView) {
        super(bindingComponent, root, lottieAnimationView, materialButton, materialTextView);
    }


    /**
     * Index 3 must remain R.id.anim_view for the LottieAnimationView cast to succeed, and the same
     * holds for indexes 5 and 6 and their casts.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    static {
        viewIndexes.put(R.id.title, 1);
        viewIndexes.put(R.id.backgroundStub, 2);
        viewIndexes.put(R.id.anim_view, 3);
        viewIndexes.put(R.id.your_balance_title, 4);
        viewIndexes.put(R.id.donated_sum, 5);
        viewIndexes.put(R.id.close, 6);
    }

    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            {
                // Stays true from construction until the first executeBindings() pass.
                return this.mDirtyFlags != 0L;
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for any id and keeps nothing.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
