/*
 * Binds a layout with a root ConstraintLayout, an attention text and a continue button, and
 * exposes only the button through the superclass.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.delikat.R;

/**
 * Binding for a layout with no bound variables, so executeBindings() has nothing to apply and only clears the
 * dirty bits.
 */
public class FragmentDeleteAccountFirstStepBindingImpl extends FragmentDeleteAccountFirstStepBinding {

    /**
     * Both views are found by id: attention in slot 1 and continue_button in slot 2.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;

    /**
     * Starts at -1 until the constructor's invalidateAll() sets 1, and executeBindings() then
     * returns it to 0.
     */
    public long dirtyFlags = -1;

    public FragmentDeleteAccountFirstStepBindingImpl(@Nullable final DataBindingComponent bindings, @NonNull final View root) {
        // Three slots hold the root, the attention text and the continue button.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, null, viewIdIndexes));
    }

    private FragmentDeleteAccountFirstStepBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root, Object[] views) {
        super(bindings, root, (MaterialButton) views[2]);
        // The cast checks the attention view's type, but the view is kept only in a local.
        MaterialTextView attention = (MaterialTextView) views[1];
        ((ConstraintLayout) views[0]).setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.attention, 1);
        viewIdIndexes.put(R.id.continue_button, 2);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings() report pending work until the next executeBindings() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for any id, so setting an unknown variable is accepted and has no effect.
        return true;
    }
}
