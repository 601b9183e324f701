/*
 * Builds a bottom sheet from a data-bound layout that shows the donated sum in a formatted string
 * and closes on its button.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.ThankYouForParticipatingSocialProjectBottomSheetDialogBinding

/** The thanks for a donation of [sum] bonuses to a social project. */
class ThankYouForParticipatingSocialProjectDialog(context: Context, sum: Long) : BottomSheetDialog(context) {
    init {
        // Inflated with no parent, so the root gets its layout params only once setContentView
        // adds it to the sheet.
        val binding = DataBindingUtil.inflate<ThankYouForParticipatingSocialProjectBottomSheetDialogBinding>(
            LayoutInflater.from(context), R.layout.thank_you_for_participating_social_project_bottom_sheet_dialog, null, false
        )
        binding.donatedSumView.text = context.getString(R.string.SOCIAL_PROJECT_DONATED, sum)
        binding.closeButton.setOnClickListener { dismiss() }
        setContentView(binding.root)
        setOnShowListener(BottomSheetShowListener())
    }
}
