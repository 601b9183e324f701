/*
 * Click handler for a preset amount button that stores the preset in the view model's amount
 * value. It then resets the typed amount field by hiding the soft keyboard, clearing focus and
 * emptying its text. Each step is skipped without error when the view model, binding, field,
 * context or keyboard service is null.
 */
package ua.com.wl.presentation.views.binding;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import ua.com.wl.dlp.databinding.FragmentToParticipateInSocialProjectBinding;
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragment;
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM;

public final class SocialProjectAmountClickListener implements View.OnClickListener {
    public final ToParticipateInSocialProjectFragment fragment;
    public final long selectedAmount;

    public SocialProjectAmountClickListener(ToParticipateInSocialProjectFragment fragment, long selectedAmount) {
        this.fragment = fragment;
        this.selectedAmount = selectedAmount;
    }

    @Override
    public final void onClick(View view) {
        // The view model and binding are read from the fragment at click time, not at
        // construction.
        ToParticipateInSocialProjectFragmentVM vm = fragment.getViewModel();
        if (vm != null) {
            // remember the chosen amount
            vm.getSocialProjectAmount().setValue(selectedAmount);
        }

        // clear user input from editText
        FragmentToParticipateInSocialProjectBinding binding = fragment.getBinding();
        if (binding != null) {
            AppCompatEditText etAmount = binding.amountEditText;
            if (etAmount != null) {
                Context context = fragment.getContext();
                if (context != null) {
                    InputMethodManager imm = ContextCompat.getSystemService(context, InputMethodManager.class);
                    if (imm != null) {
                        // hide keyboard
                        imm.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
                    }
                }
                // clear focus
                etAmount.clearFocus();

                // Emptying the Editable in place leaves the typed field blank, so the preset
                // stored above stays the only chosen amount.
                Editable text = etAmount.getText();
                if (text != null) {
                    text.clear();
                }
            }
        }

    }
}
