/*
 * Abstract base for a thank you sheet. It exposes a Lottie animation view, a close button and a
 * text view for a donated sum.
 */
package ua.com.wl.dlp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ThankYouForParticipatingSocialProjectBottomSheetDialogBinding extends ViewDataBinding {

    /**
     * Set to 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;
    public final LottieAnimationView animView;
    public final MaterialButton closeButton;
    public final MaterialTextView donatedSumView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Stores the three views in parameter order, with zero local observable fields.
     */
    public ThankYouForParticipatingSocialProjectBottomSheetDialogBinding(DataBindingComponent bindingComponent, View root, LottieAnimationView lottieAnimationView, MaterialButton materialButton, MaterialTextView materialTextView) {
        super(bindingComponent, root, 0x0);
        this.animView = lottieAnimationView;

        this.closeButton = materialButton;

        this.donatedSumView = materialTextView;


    }

}
