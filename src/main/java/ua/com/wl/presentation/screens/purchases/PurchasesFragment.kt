/*
 * Hosts the purchases screen as a Compose fragment. It gets PurchasesFragmentVM from the injected
 * factory, sets the toolbar logo and main menu, and renders PurchasesScreen with the view model, a
 * nav controller and a login-without-registration flag read from the activity intent. It also
 * watches the view model's signedOut flow and, once that becomes true, asks MainActivity to go to
 * login.
 */
package ua.com.wl.presentation.screens.purchases

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.main.navigateToLogin
import ua.com.wl.presentation.toolbarContent

@Injectable
class PurchasesFragment : ComposeFragment<PurchasesFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory).get(PurchasesFragmentVM::class.java)

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        logo = { R.drawable.ic_app_logo_toolbar }
        menu = { R.menu.menu_main }
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModel is null.
        viewModel?.let { viewModel ->
            val fragmentNavController = navControllerOrNull(R.id.purchasesFragment)
            PurchasesScreen(
                viewModel = viewModel,
                navController = fragmentNavController,
                isLogWithoutRegistration = activity?.intent?.getBooleanExtra(
                    "LOGIN_WITHOUT_REGISTRATION",
                    false
                )
                    ?: false,
            )
            // Signed out: the main screen gives way to authentication.
            if (viewModel.signedOut.collectAsState().value) {
                // LaunchedEffect keyed on Unit runs the navigation once when this branch enters
                // composition, not on every recomposition. If the activity is not a MainActivity,
                // nothing happens.
                LaunchedEffect(Unit) { (activity as? MainActivity)?.navigateToLogin() }
            }
        }
    }
}
