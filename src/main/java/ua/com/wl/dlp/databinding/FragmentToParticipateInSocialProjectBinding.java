/*
 * Base class that receives nine already-found views from a subclass and keeps each in a public
 * final field. The fragment and viewModel fields have no setters here and stay null until a
 * subclass or a class in the same package assigns them.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragment;
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM;

/**
 * The donation sheet: the preset amounts, the typed amount, the button that gives it and the
 * balance. Four observed slots: isOpenAddAmount, the profile, the amount and the view model.
 */
public abstract class FragmentToParticipateInSocialProjectBinding extends ViewDataBinding {
    public final MotionLayout motionLayout;
    /**
     * The four preset buttons share one type, so swapping two constructor arguments compiles yet
     * stores a button in the wrong field; the order is 100, 10, 500, 50.
     */
    public final MaterialButton amountButton100;
    public final MaterialButton amountButton10;
    public final MaterialButton amountButton500;
    public final MaterialButton amountButton50;
    /**
     * AppCompatEditText returns its text as a nullable Editable, so readers must allow for null.
     */
    public final AppCompatEditText amountEditText;
    public final MaterialButton maxAmountButton;
    public final NestedScrollView scrollView;
    public final MaterialTextView bonusesText;

    protected ToParticipateInSocialProjectFragment fragment;
    protected ToParticipateInSocialProjectFragmentVM viewModel;

    protected FragmentToParticipateInSocialProjectBinding(DataBindingComponent bindingComponent, View root,
            MotionLayout motionLayout, MaterialButton amountButton100, MaterialButton amountButton10,
            MaterialButton amountButton500, MaterialButton amountButton50, AppCompatEditText amountEditText,
            MaterialButton maxAmountButton, NestedScrollView scrollView, MaterialTextView bonusesText) {
        // The base class tracks observables in slots 0 to 3 only, so a subclass must register each
        // of the four within that range.
        super(bindingComponent, root, 4);
        this.motionLayout = motionLayout;
        this.amountButton100 = amountButton100;
        this.amountButton10 = amountButton10;
        this.amountButton500 = amountButton500;
        this.amountButton50 = amountButton50;
        this.amountEditText = amountEditText;
        this.maxAmountButton = maxAmountButton;
        this.scrollView = scrollView;
        this.bonusesText = bonusesText;
    }
}
