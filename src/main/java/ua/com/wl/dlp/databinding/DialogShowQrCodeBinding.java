/*
 * Declares the QR code dialog's image view and the invite view-model slot, and leaves setViewModel
 * to a concrete subclass. inflate builds the binding from the dialog_show_qr_code layout using the
 * default binding component.
 */
package ua.com.wl.dlp.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM;

public abstract class DialogShowQrCodeBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final AppCompatImageView qrCodeImage;

    /**
     * Public and mutable. Only a subclass setter is expected to assign it, and getViewModel simply
     * returns it.
     */
    public InviteFragmentVM mViewModel;

    public DialogShowQrCodeBinding(DataBindingComponent _bindingComponent, View _root,
        AppCompatImageView qrCodeImage) {
        // The 2 reserves two local observable slots for subclass registrations.
        // DialogShowQrCodeBindingImpl uses slot 0 for the profile LiveData and slot 1 for the view
        // model.
        super(_bindingComponent, _root, 2);
        this.qrCodeImage = qrCodeImage;
    }

    public abstract void setViewModel(@Nullable InviteFragmentVM viewModel);

    @Nullable
    public InviteFragmentVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DialogShowQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null and attach is false, so the returned root is detached and the caller
        // must place it in a dialog or container.
        return ViewDataBinding.<DialogShowQrCodeBinding>inflateInternal(inflater, ua.com.wl.delikat.R.layout.dialog_show_qr_code, null, false, DataBindingUtil.getDefaultComponent());
    }
}
