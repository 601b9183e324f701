/*
 * Abstract base for an input dialog layout. It holds the edit text, the message view and two
 * variable fields, an enabled flag and a hint, and declares zero local observable fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class MaterialAlertDialogInputTextBinding extends ViewDataBinding {

    public final TextInputEditText inputEditText;
    public java.lang.Boolean mEnabled;
    public java.lang.String mHint;
    public final MaterialTextView messageView;

    /**
     * Only the edit text and the message view are stored; the TextInputLayout argument is not kept
     * in a field.
     */
    public MaterialAlertDialogInputTextBinding(DataBindingComponent bindingComponent, View root, TextInputLayout textInputLayout, TextInputEditText inputEditText, MaterialTextView messageView) {
        super(bindingComponent, root, 0x0);
        this.inputEditText = inputEditText;

        this.messageView = messageView;

    }

}
