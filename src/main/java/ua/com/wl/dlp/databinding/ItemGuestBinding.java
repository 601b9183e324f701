package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ItemGuestBinding extends ViewDataBinding {
    public final MaterialTextView guestText;

    /**
     * Text for guestText. Assign it through setVariable() with variable id 10 so the view gets rebound.
     */
    public String guest;

    public ItemGuestBinding(final DataBindingComponent component, final View root, final MaterialTextView guestText) {
        super(component, root, 0);
        this.guestText = guestText;
    }
}
