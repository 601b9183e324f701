/*
 * Supplies the drawable resource used as the toolbar back icon.
 */
package ua.com.wl.presentation.screens.history.notifications

import ua.com.wl.delikat.R

object NotificationsHistoryToolbarBackIcon : () -> Int? {

    override fun invoke(): Int = R.drawable.ic_nav_back
}
