/*
 * Base binding for the second step of account deletion. It holds the continue button, password
 * field and compose view, plus a view model slot that the Impl subclass fills and reads.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragmentVM;
import ua.com.wl.presentation.views.custom.password_edit_text.PasswordField;

public abstract class FragmentDeleteAccountSecondStepBinding extends ViewDataBinding {

    /**
     * Assigned by the subclass's setVariable() and read in its executeBindings(). It stays null
     * until then.
     */
    public DeleteAccountSecondStepFragmentVM viewModel;

    @NonNull
    public final MaterialButton continueButton;
    @NonNull
    public final PasswordField passwordField;
    @NonNull
    public final ComposeView composeView;

    public FragmentDeleteAccountSecondStepBinding(
            final DataBindingComponent bindingComponent, final View root,
            final MaterialButton continueButton, final PasswordField passwordField, final ComposeView composeView
    ) {
        // Two observed local fields, the password LiveData and the view model, matching ids 0 and
        // 1 in the subclass's onFieldChange().
        super(bindingComponent, root, 2);
        // The views are stored as given. The subclass passes them in from mapBindings() slots 2, 1
        // and 3.
        this.continueButton = continueButton;
        this.passwordField = passwordField;
        this.composeView = composeView;
    }
}
