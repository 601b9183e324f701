/*
 * Click handler that passes its fixed amount to the view model's selectAmount, only when the
 * amount is non-zero and not above the stored maximum.
 */
package ua.com.wl.presentation.views.binding;

import android.view.View;

import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM;

public final class MaxAmountClickListener implements View.OnClickListener {
    public final long amount;
    public final long maxAmount;
    public final ToParticipateInSocialProjectFragmentVM viewModel;

    public MaxAmountClickListener(long amount, long maxAmount, ToParticipateInSocialProjectFragmentVM viewModel) {
        this.amount = amount;
        this.maxAmount = maxAmount;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        // With amount 500 and maxAmount 300 a click does nothing.
        if (amount != 0 && amount <= maxAmount) {
            if (viewModel != null) {
                viewModel.selectAmount(amount);
            }
        }
    }
}
