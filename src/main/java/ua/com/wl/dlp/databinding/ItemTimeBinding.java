/*
 * Abstract holder for one MaterialButton and a public time string; the constructor stores the
 * button and declares no observable local fields.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ItemTimeBinding extends ViewDataBinding {
    public final MaterialButton timeButton;

    public String time;

    public ItemTimeBinding(final DataBindingComponent component, final View root, final MaterialButton timeButton) {
        super(component, root, 0);
        this.timeButton = timeButton;
    }
}
