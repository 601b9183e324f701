/*
 * Declares the typed view references for the retail promotions filter layout, which a subclass
 * fills by passing in views it has already looked up. The fields are final, so they are fixed once
 * the binding is built, and the zero passed upward means no observable fields are tracked.
 */
package ua.com.wl.dlp.databinding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentPromotionsFilterRetailBinding extends ViewDataBinding {
    @NonNull
    public final MaterialRadioButton allTypesRadioButton;

    @NonNull
    public final MaterialButton applyButton;

    @NonNull
    public final MaterialRadioButton cashBackRadioButton;

    @NonNull
    public final MaterialRadioButton discountRadioButton;

    @NonNull
    public final RadioGroup overallTypeGroup;

    @NonNull
    public final TabLayout promotionTabLayout;

    /**
     * Stores each already-cast view in the field of the same name; nothing here looks views up.
     */
    public FragmentPromotionsFilterRetailBinding(final DataBindingComponent _bindingComponent,
            final android.view.View root_,
            final MaterialRadioButton allTypesRadioButton,
            final MaterialButton applyButton, final MaterialRadioButton cashBackRadioButton,
            final MaterialRadioButton discountRadioButton, final RadioGroup overallTypeGroup,
            final TabLayout promotionTabLayout) {
        // Zero local observable slots: this binding watches no fields.
        super(_bindingComponent, root_, 0);
        this.allTypesRadioButton = allTypesRadioButton;
        this.applyButton = applyButton;
        this.cashBackRadioButton = cashBackRadioButton;
        this.discountRadioButton = discountRadioButton;
        this.overallTypeGroup = overallTypeGroup;
        this.promotionTabLayout = promotionTabLayout;
    }
}
