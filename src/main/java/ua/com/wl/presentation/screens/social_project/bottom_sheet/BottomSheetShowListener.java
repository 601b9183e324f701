/*
 * Opens a bottom sheet dialog fully expanded as soon as it is shown.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Dialogs of any other type are left untouched, so attaching this listener to them has no
        // effect.
        if (dialogInterface instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            BottomSheetBehavior bottomSheetBehavior = bottomSheetDialog.getBehavior();
            // Skipping the collapsed state means that dragging down from expanded goes straight to
            // hidden instead of stopping at the peek height.
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
