package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM;

/**
 * Binding of the feedback form: the e-mail, phone and message fields and the send button.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {

    public FeedbackFragmentVM viewModel;

    @NonNull
    public final TextInputEditText emailField;
    @NonNull
    public final TextInputEditText phoneField;
    @NonNull
    public final TextInputEditText messageField;
    @NonNull
    public final MaterialButton sendButton;

    protected FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root, TextInputEditText emailField,
            TextInputEditText phoneField, TextInputEditText messageField, MaterialButton sendButton) {
        // One observed local field: the view model's send state.
        super(bindingComponent, root, 1);
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.messageField = messageField;
        this.sendButton = sendButton;
    }
}
