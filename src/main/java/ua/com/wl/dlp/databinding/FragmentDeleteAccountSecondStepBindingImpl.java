/*
 * Binds the password step of account deletion. The view model's password LiveData fills the
 * password field and enables the continue button only when the text length equals the view model's
 * passwordLength. setVariable() stores the view model and sets bit 2, and onFieldChange() sets bit
 * 1 for password changes. executeBindings() reads and clears the bits under a lock, then applies
 * both view values together.
 */
package ua.com.wl.dlp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.delikat.R;
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragmentVM;
import ua.com.wl.presentation.views.custom.password_edit_text.PasswordField;
import ua.com.wl.utils.Validator;

public class FragmentDeleteAccountSecondStepBindingImpl extends FragmentDeleteAccountSecondStepBinding {

    /**
     * Only the compose view, text_info, is found by id. The other views are located by their
     * binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;

    /**
     * Bits: 1 means the password LiveData changed, 2 means viewModel changed, 4 means invalidateAll() asked
     * for a first pass.
     */
    public long dirtyFlags = -1;

    public FragmentDeleteAccountSecondStepBindingImpl(@Nullable final DataBindingComponent bindings, @NonNull final View root) {
        // Four slots hold the root, password field, continue button and compose view.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 4, null, viewIdIndexes));
    }

    private FragmentDeleteAccountSecondStepBindingImpl(
            @Nullable DataBindingComponent bindings,
            @NonNull View root,
            Object[] views
    ) {
        // Slot 2 is the button, slot 1 the password field and slot 3 the compose view, in the
        // superclass's parameter order.
        super(bindings, root, (MaterialButton) views[2], (PasswordField) views[1], (ComposeView) views[3]);
        this.continueButton.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.passwordField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.text_info, 3);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean isButtonEnabled = false;
        String text = null;
        // Taking and clearing the flags under the lock means a change during the pass sets bits
        // for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read once, so every step of this pass uses the same reference.
        final DeleteAccountSecondStepFragmentVM vm = viewModel;

        if ((dirtyFlags & 7) != 0) {
            final int passwordLength;
            final Validator validator;
            final LiveData<String> stringLiveData;
            // Without a view model the password is null and the button stays disabled.
            if (vm != null) {
                passwordLength = vm.passwordLength;
                stringLiveData = vm.password;
                validator = vm.validator;
            } else {
                validator = null;
                stringLiveData = null;
                passwordLength = 0;
            }
            // Registering on each pass moves the observer to the current view model's password
            // LiveData. A null argument drops the registration.
            updateLiveDataRegistration(0, stringLiveData);

            if (stringLiveData != null) {
                text = stringLiveData.getValue();
            }
            // The validator is only null-checked here, not called. Example: with passwordLength 6,
            // six characters enable the button, while five characters, an empty string or null
            // leave it disabled. With passwordLength 0 it is never enabled, because empty text is
            // excluded.
            if (validator != null && text != null && text.length() != 0 && text.length() == passwordLength) {
                isButtonEnabled = true;
            }
        }
        if ((dirtyFlags & 7) != 0) {
            // Bits 1, 2 and 4 all fall under mask 7, so any of them updates both views.
            continueButton.setEnabled(isButtonEnabled);
            TextViewBindingAdapter.setText(
                    passwordField,
                    text
            );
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
            // Overwrites pending bits with 4, so the next executeBindings() always runs the full update once.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // 0 is the password LiveData registered in executeBindings(), and 1 is the view model
        // registered in setVariable().
        switch (localFieldId) {
            case 0:
                return onPasswordChange((LiveData<String>) object, fieldId);
            case 1:
                return onViewModelChange((DeleteAccountSecondStepFragmentVM) object, fieldId);
        }
        return false;
    }

    // fieldId 0 stands for a change of all properties
    private boolean onPasswordChange(final LiveData<String> password, final int fieldId) {
        // Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelChange(final DeleteAccountSecondStepFragmentVM viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 23 is the viewModel variable id, and other ids return false.
        if (23 == variableId) {
            // Observing the view model under id 1 lets its changes set bit 2 through
            // onViewModelChange().
            updateRegistration(1, (DeleteAccountSecondStepFragmentVM) variable);
            this.viewModel = (DeleteAccountSecondStepFragmentVM) variable;
            synchronized (this) {
                dirtyFlags |= 2;
            }
            notifyPropertyChanged(23);

            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
