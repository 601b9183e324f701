/*
 * Draws the profile barcode as a QR image taken from the invite view model, and applies a card
 * background to the root. The view model is observed in slot 1 and its profile LiveData in slot 0.
 * A change to either sets its dirty flag and leads to a rebind. executeBindings walks from the
 * view model to the profile to its value to the barcode, checking for null at each step, so a
 * missing view model or profile passes a null barcode to setBarcode.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.delikat.R;
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile;
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM;
import ua.com.wl.presentation.views.binding.AttrsCardKt;
import ua.com.wl.presentation.views.binding.AttrsImageView;

public class DialogShowQrCodeBindingImpl extends DialogShowQrCodeBinding {

    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public DialogShowQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 is the QR image. There is no ids-only
        // view table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private DialogShowQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageView) bindings[1]
            );
        this.qrCodeImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4. That bit lies inside the 0x7 barcode mask, so a full invalidate
                // both redraws the barcode and reapplies the card background.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 23 is the id of the "viewModel" variable
        if (23 == variableId) {
            setViewModel((InviteFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InviteFragmentVM ViewModel) {
        // Moves slot 1 to the new view model, replacing any previous registration, so that later
        // changes it reports reach onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVMProfile((LiveData<Profile>) object, fieldId);
            case 1 :
                return onChangeViewModel((InviteFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVMProfile(LiveData<Profile> VMProfile, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(InviteFragmentVM ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Profile> profileLiveData = null;
        String vMProfileBarcode = null;
        InviteFragmentVM viewModel = mViewModel;
        Profile vMProfileGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.profile
                        profileLiveData = viewModel.getProfile();
                    }
                    // This runs even when profileLiveData is null, so clearing the view model also
                    // drops the old profile observer.
                    updateLiveDataRegistration(0, profileLiveData);


                    if (profileLiveData != null) {
                        // read ViewModel.profile.getValue()
                        vMProfileGetValue = profileLiveData.getValue();
                    }


                    if (vMProfileGetValue != null) {
                        // read ViewModel.profile.getValue().barcode
                        vMProfileBarcode = vMProfileGetValue.getBarcode();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Any of the three flags redraws the barcode. The colours for set and empty bits are
            // read from resources on every redraw.
            AttrsImageView.setBarcode(getColorFromResource(qrCodeImage, R.color.color_barcode_bit), getColorFromResource(qrCodeImage, R.color.color_barcode_empty_bit), this.qrCodeImage, vMProfileBarcode, Configurator.BarcodeFormat.QR);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full invalidate, so a profile or view-model change does not restyle
            // the card.
            AttrsCardKt.setCardBackground(this.mboundView0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vMProfile
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
