package ua.com.wl.presentation.screens.profile

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ua.com.wl.delikat.R

/**
 * A note on the consumer's personal data: the "title" and "message" it is given.
 */
class PersonalInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(requireArguments().getString("title"))
            .setMessage(requireArguments().getString("message"))
            .setPositiveButton(R.string.CLOSE, null)
            .create()
}
