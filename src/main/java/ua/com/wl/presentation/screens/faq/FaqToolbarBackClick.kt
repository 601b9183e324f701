/*
 * Builds the toolbar back handler; each invoke returns a new listener that navigates the
 * fragment's NavController up.
 */
package ua.com.wl.presentation.screens.faq

import android.view.View
import androidx.navigation.fragment.findNavController

class FaqToolbarBackClick(private val fragment: FaqFragment) : () -> View.OnClickListener? {
    override fun invoke(): View.OnClickListener? =
        View.OnClickListener { fragment.findNavController().navigateUp() }
}
