/*
 * Hosts the referral invite screen as a Compose view, sets a toolbar with back navigation and an
 * info menu item, and reflects the view model's UI state through dialogs. The one dialog field is
 * shared by every state branch, and each branch dismisses it before any new dialog is shown, so at
 * most one progress or error dialog is open at a time.
 */
package ua.com.wl.presentation.screens.referral.invite

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.referral.invite.ui.InviteScreen
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

@Injectable
class InviteFragment : ComposeFragment<InviteFragmentVM>(), Toolbared, Navigabless {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Holds the dialog shown for the latest state; it is replaced or dismissed on every state
     * change.
     */
    private var dialog: AlertDialog? = null

    override fun createViewModel(): FragmentViewModelCallbacks = ViewModelProvider(this, viewModelFactory)[InviteFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // Nothing is composed while the view model is null.
        viewModel?.let {
            // The flag comes from the host activity's intent, and a missing activity or extra
            // gives false.
            InviteScreen(
                viewModel = it,
                fragment = this,
                isLogWithoutRegistration = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) == true
            )
        }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon { R.drawable.ic_nav_back }
        title = getString(R.string.REFERAL_TITLE)
        menu { R.menu.menu_info }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
        menuItemClickListener = { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_item_info -> {
                    // Only toggles isInfoVisible on the view model; returning true marks the click
                    // handled, and other items return false.
                    viewModel?.isInfoVisible?.value = true
                    true
                }

                else -> false
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel?.run {
            // Observing with viewLifecycleOwner stops updates when the view is destroyed; Success
            // and any other state just close the current dialog.
            model.asLiveData(viewModelCoroutineContext()).observe(viewLifecycleOwner) { state ->
                when (state) {
                    is UiState.Loading -> {
                        // The old dialog is closed first so repeated Loading states do not stack
                        // progress dialogs.
                        dialog?.dismiss()
                        dialog = showProgressDialog(requireContext())
                    }

                    is UiState.Failure -> {
                        dialog?.dismiss()
                        // Swaps the progress dialog for an error dialog whose message errorMessage
                        // builds from state.error.
                        dialog = requireContext().showMaterialDialog(
                            getString(R.string.API_ERROR),
                            errorMessage(requireContext(), state.error),
                            negativeButtonTitle = getString(R.string.CLOSE)
                        )
                    }

                    is UiState.Success -> dialog?.dismiss()
                    else -> dialog?.dismiss()
                }
            }
        }
    }
}
