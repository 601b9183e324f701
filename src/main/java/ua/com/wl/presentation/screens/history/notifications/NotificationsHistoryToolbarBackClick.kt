/*
 * Supplies the toolbar back-button listener, which moves the fragment's navigation up one level
 * through navigateUp.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.view.View
import androidx.navigation.fragment.findNavController

class NotificationsHistoryToolbarBackClick(private val fragment: NotificationsHistoryFragment) : () -> View.OnClickListener? {

    override fun invoke(): View.OnClickListener = View.OnClickListener { fragment.findNavController().navigateUp() }
}
