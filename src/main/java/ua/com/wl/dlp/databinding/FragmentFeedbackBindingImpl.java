/*
 * Keeps the send button's enabled state in step with FeedbackFragmentVM.isSendEnabled. setVariable
 * and the LiveData changes reported through onFieldChange only set bits in dirtyFlags.
 * executeBindings then takes and clears the bits under the lock and, if any is set, re-observes
 * the LiveData and recomputes the button.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM;

/**
 * Enables the send button while the view model allows sending.
 */
public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    @Nullable
    public static final SparseIntArray viewIdIndexes;

    /** Bits: 1 the send state changed, 2 the view model changed, 4 a first full pass. */
    public long dirtyFlags = -1;

    static {
        // These are slots 1 to 4 of the array from mapBindings; slot 0 is the root, whose tag the
        // constructor clears.
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.email_field, 1);
        viewIdIndexes.put(R.id.phone_field, 2);
        viewIdIndexes.put(R.id.message_field, 3);
        viewIdIndexes.put(R.id.send_button, 4);
    }

    public FragmentFeedbackBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // 5 slots: the root plus the four keyed views, with no include layouts.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 5, null, viewIdIndexes));
    }

    private FragmentFeedbackBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root, Object[] views) {
        super(bindings, root, (TextInputEditText) views[1], (TextInputEditText) views[2], (TextInputEditText) views[3],
                (MaterialButton) views[4]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // Sets bit 4, so the first pass runs even before a view model is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 7 covers all three bits, so any change rebinds the button.
        if ((dirtyFlags & 7) != 0) {
            LiveData<Boolean> enabled = viewModel == null ? null : viewModel.isSendEnabled;
            // Observes the current LiveData as local field 0, replacing the previous view model's,
            // or unregisters when it is null.
            updateLiveDataRegistration(0, enabled);
            // A null view model, LiveData or value leaves the button disabled; only Boolean.TRUE
            // enables it.
            sendButton.setEnabled(enabled != null && Boolean.TRUE.equals(enabled.getValue()));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, a change of isSendEnabled arrives as local field 0 with field id 0 and sets
        // bit 1; the next pass finds 1 & 7 non-zero.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the view model (id 23) is bound.
        if (variableId != 23) return false;
        viewModel = (FeedbackFragmentVM) variable;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        requestRebind();
        return true;
    }
}
