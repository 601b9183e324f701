package ua.com.wl.presentation.screens.purchases

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

@Injectable
class PurchasesFragment : ComposeFragment<PurchasesFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModelFactory is lateinit, so this must run only after injection has filled it.
     */
    override fun createViewModelCallbacks(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory).get(PurchasesFragmentVM::class.java)

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        toolbarLogo = { R.drawable.ic_app_logo_toolbar }
        toolbarMenu = { R.menu.menu_main }
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModel is null.
        viewModel?.let { viewModel ->
            val fragmentNavController = navControllerOrNull(R.id.purchasesFragment)
            // The log-out button shows only when the activity's intent has
            // LOGIN_WITHOUT_REGISTRATION set to true. A missing activity or extra counts as false.
            PurchasesScreen(
                purchasesFragmentVM = viewModel,
                fragmentNavController = fragmentNavController,
                showLogOutButton = activity?.intent?.getBooleanExtra(
                    "LOGIN_WITHOUT_REGISTRATION",
                    false
                )
                    ?: false,
            )
        }
    }
}
