/*
 * Holds the views of the promotions filter layout: a tab layout, seven radio buttons, a radio
 * group and an apply button. It declares no view-model variable and no binding logic, so callers
 * work with these views themselves.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentPromotionsFilterBinding extends ViewDataBinding {

    // fields
    public final MaterialRadioButton allTypesRadioButton;
    public final MaterialButton applyButton;
    public final MaterialRadioButton categoryCashbackRadioButton;
    public final MaterialRadioButton categoryDiscountRadioButton;
    public final MaterialRadioButton offerCashBackRadioButton;
    public final MaterialRadioButton offerDiscountRadioButton;
    public final TabLayout promotionTabLayout;
    public final MaterialRadioButton receiptCashBackRadioButton;
    public final MaterialRadioButton receiptDiscountRadioButton;
    public final RadioGroup radioGroup;
    /**
     * Passes 0 observation slots to the superclass, since nothing here is observed; each argument
     * is stored unchanged in the field of the same name, and nothing ties the radio buttons to the
     * radio group in this code.
     */
    public FragmentPromotionsFilterBinding(final DataBindingComponent _bindingComponent, final View _root, final MaterialRadioButton allTypesRadioButton, final MaterialButton applyButton, final MaterialRadioButton categoryCashbackRadioButton, final MaterialRadioButton categoryDiscountRadioButton, final MaterialRadioButton offerCashBackRadioButton, final MaterialRadioButton offerDiscountRadioButton, final TabLayout promotionTabLayout, final MaterialRadioButton receiptCashBackRadioButton, final MaterialRadioButton receiptDiscountRadioButton, final RadioGroup radioGroup) {
        super(_bindingComponent, _root, 0);
        this.allTypesRadioButton = allTypesRadioButton;
        this.applyButton = applyButton;
        this.categoryCashbackRadioButton = categoryCashbackRadioButton;
        this.categoryDiscountRadioButton = categoryDiscountRadioButton;
        this.offerCashBackRadioButton = offerCashBackRadioButton;
        this.offerDiscountRadioButton = offerDiscountRadioButton;
        this.promotionTabLayout = promotionTabLayout;
        this.receiptCashBackRadioButton = receiptCashBackRadioButton;
        this.receiptDiscountRadioButton = receiptDiscountRadioButton;
        this.radioGroup = radioGroup;
    }
}
