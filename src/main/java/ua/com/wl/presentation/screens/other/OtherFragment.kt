/*
 * Lists fixed screen entries in a Compose list hosted by a plain fragment, and opens those that
 * the navigation graph knows. Each row looks up its class name with findScreen in the
 * NavController's graph; a row that is not found is dimmed to 0.4 alpha and cannot be clicked. A
 * click hands the class name and the optional arguments to navigateToScreen. The fragment also
 * supplies its toolbar title and menu through Toolbared.
 */
package ua.com.wl.presentation.screens.other

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.delikat.R
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.main.findScreen
import ua.com.wl.presentation.screens.main.navigateToScreen
import ua.com.wl.presentation.toolbarContent

/**
 * A screen that the other tab leads to: its title and its class. [args] are its arguments.
 */
data class OtherEntry(@StringRes val title: Int, val screen: String, val args: Bundle? = null)

/**
 * The other tab's root: the list of the remaining screens. A screen is offered once the tab's
 * graph holds it; until its issue adds it there, its entry shows dimmed and does nothing.
 */
class OtherFragment : BaseFragment(), Toolbared {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the
            // composition follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // findNavController is called once, when the content is set; its graph is then read
            // each time a row composes.
            setContent { OtherScreen(findNavController()) }
        }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_OTHER_TITLE)
        menu { R.menu.menu_main }
    }

    companion object {
        /**
         * Prefix of the fully qualified class names that serve as the entries' screen keys.
         */
        private const val SCREENS = "ua.com.wl.presentation.screens"

        /**
         * The order here is the order on screen, and the screen strings double as list keys, so
         * each one must be unique.
         */
        val ENTRIES = listOf(
            OtherEntry(R.string.MAIN_OTHER_PROFILE, "$SCREENS.profile.ProfileFragment"),
            OtherEntry(R.string.MAIN_NOTIFICATIONS, "$SCREENS.history.notifications.NotificationsHistoryFragment"),
            OtherEntry(R.string.MAIN_OTHER_TRANSACTIONS, "$SCREENS.history.transactions.TransactionsHistoryFragment"),
            OtherEntry(R.string.MAIN_OTHER_BOOKINGS, "$SCREENS.bookings.BookingsFragment"),
            OtherEntry(R.string.MAIN_OTHER_NEWS, "$SCREENS.news_feed.NewsFeedFragment"),
            OtherEntry(R.string.MAIN_OTHER_INVITE, "$SCREENS.referral.invite.InviteFragment"),
            OtherEntry(R.string.MAIN_OTHER_FAQ, "$SCREENS.faq.FaqFragment"),
            OtherEntry(R.string.MAIN_OTHER_FEEDBACK, "$SCREENS.feedback.FeedbackFragment"),
        )
    }
}

@Composable
private fun OtherScreen(controller: NavController) {
    LazyColumn(Modifier.fillMaxSize()) {
        // Keyed by screen name so that rows keep their identity; availability is recomputed on
        // each composition of a row and is not cached.
        items(OtherFragment.ENTRIES, key = { it.screen }) { entry ->
            val available = controller.graph.findScreen(entry.screen) != null
            Text(
                text = stringResource(entry.title),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (available) 1f else 0.4f)
                    .clickable(enabled = available) { controller.navigateToScreen(entry.screen, entry.args) }
                    .padding(horizontal = 16.dp, vertical = 16.dp),
            )
            // Every row, the last included, is followed by a divider.
            HorizontalDivider()
        }
    }
}
