/*
 * Abstract data-binding base for a transaction-history list item: it holds the single mapped text
 * view and a TransactionResponse variable that starts out null.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse;

// @formatter:off
public abstract class ItemTransactionHistoryBinding extends ViewDataBinding {

    public ItemTransactionHistoryBinding(DataBindingComponent bindingComponent, View root, MaterialTextView textView) {
        // Zero local fields are passed, so this binding observes no object for field changes.
        super(bindingComponent, root, 0);
        this.textView = textView;
    }

    public final MaterialTextView textView;
    public TransactionResponse transaction;
}
// @formatter:on
