package ua.com.wl.dlp.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds view references for the promotions filter screen: a tab layout, a material button, a radio
 * group and seven radio buttons. It declares no variables, so nothing here is filled from data.
 */
public abstract class FragmentPromotionsFilterBinding extends ViewDataBinding {

    // fields
    public final MaterialRadioButton radioButton1;
    public final MaterialButton materialButton;
    public final MaterialRadioButton radioButton2;
    public final MaterialRadioButton radioButton3;
    public final MaterialRadioButton radioButton4;
    public final MaterialRadioButton radioButton5;
    public final TabLayout tabLayout;
    public final MaterialRadioButton radioButton6;
    public final MaterialRadioButton radioButton7;
    public final RadioGroup radioGroup;
    public FragmentPromotionsFilterBinding(final DataBindingComponent _bindingComponent, final View _root, final MaterialRadioButton radioButton1, final MaterialButton materialButton, final MaterialRadioButton radioButton2, final MaterialRadioButton radioButton3, final MaterialRadioButton radioButton4, final MaterialRadioButton radioButton5, final TabLayout tabLayout, final MaterialRadioButton radioButton6, final MaterialRadioButton radioButton7, final RadioGroup radioGroup) {
        // Zero local observable slots. No LiveData or observable field is watched, so data changes
        // never mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.radioButton1 = radioButton1;
        this.materialButton = materialButton;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.tabLayout = tabLayout;
        this.radioButton6 = radioButton6;
        this.radioButton7 = radioButton7;
        this.radioGroup = radioGroup;
    }
}
