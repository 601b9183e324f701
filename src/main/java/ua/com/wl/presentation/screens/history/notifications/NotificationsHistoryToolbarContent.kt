/*
 * Fills a toolbar builder for the notifications screen with the title from the fragment's strings,
 * a back icon and a back click handler. As a function type it can be passed wherever a builder
 * lambda is expected.
 */
package ua.com.wl.presentation.screens.history.notifications

import ua.com.wl.delikat.R
import ua.com.wl.presentation.ToolbarContentBuilder

/**
 * The notifications screen's toolbar: its title and the back arrow.
 */
class NotificationsHistoryToolbarContent(private val fragment: NotificationsHistoryFragment) : (ToolbarContentBuilder) -> Unit {

    override fun invoke(builder: ToolbarContentBuilder) {
        // getString needs the fragment to be attached, so invoke must run while it is.
        builder.title = fragment.getString(R.string.MAIN_NOTIFICATIONS)
        builder.navigationIcon = NotificationsHistoryToolbarBackIcon
        builder.navigationClickListener = NotificationsHistoryToolbarBackClick(fragment)
    }
}
