/*
 * Handles a toolbar click on either account-deletion screen by navigating up one destination from
 * that screen's NavController. The int given at construction decides which fragment class the
 * stored fragment is cast to before the NavController is found.
 */
package ua.com.wl.presentation.screens.profile.delete_profile;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment;

public final class ToolbarClickListener implements View.OnClickListener {
    // 0 = first deletion step, anything else = second step
    public final int kind;
    public final BindingFragment fragment;

    public ToolbarClickListener(BindingFragment bindingFragment, int i) {
        this.kind = i;
        this.fragment = bindingFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        BindingFragment bindingFragment = this.fragment;
        // With kind 1, or any value other than 0, the default branch runs, so the fragment must be
        // a DeleteAccountSecondStepFragment or the cast throws ClassCastException.
        switch (i) {
            case 0:
                NavHostFragment.findNavController((DeleteAccountFirstStepFragment) bindingFragment).navigateUp();
                return;
            default:
                NavHostFragment.findNavController((DeleteAccountSecondStepFragment) bindingFragment).navigateUp();
                return;
        }
    }
}
