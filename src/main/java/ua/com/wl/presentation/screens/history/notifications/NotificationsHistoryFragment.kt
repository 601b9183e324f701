/*
 * Hosts the notifications history screen as a Compose fragment: the view model comes from an
 * injected factory, and SetComposeView passes it with a navigation controller to
 * NotificationsHistoryScreen. The toolbar is built from NotificationsHistoryToolbarContent bound
 * to this fragment.
 */
package ua.com.wl.presentation.screens.history.notifications

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

@Injectable
class NotificationsHistoryFragment : ComposeFragment<NotificationsHistoryFragmentVM>(), Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getToolbarContent(): ToolbarContent =
        toolbarContent(NotificationsHistoryToolbarContent(this))

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while the view model is still null.
        viewModel?.let {
            NotificationsHistoryScreen(viewModel = it, navController = navControllerOrNull(R.id.notificationsFragment))
        }
    }

    override fun createViewModel(): FragmentViewModelCallbacks {
        // Scoped to this fragment, so the same view model instance survives configuration changes;
        // viewModelFactory must already be injected when this runs.
        return ViewModelProvider(this, viewModelFactory).get(NotificationsHistoryFragmentVM::class.java)
    }

}
