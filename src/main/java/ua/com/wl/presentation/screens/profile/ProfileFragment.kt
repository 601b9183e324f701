/*
 * Shows the profile screen in Compose and turns the view model's UI state into toasts and error
 * dialogs. Once the view exists, the state flow is watched for as long as the view lives: IDLE
 * closes any dialog, a ProfileOperation success shows its status message in a toast, and a failure
 * replaces the dialog with a new one. The toolbar's back button navigates up. The view model comes
 * from the injected factory, so injection must finish before createViewModel runs.
 */
package ua.com.wl.presentation.screens.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.isConnectionAvailable
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showShortToast

@Injectable
class ProfileFragment : ComposeFragment<ProfileFragmentVM>(), Toolbared, Navigabless {
    /**
     * Read by createViewModel; if it is used before injection, lateinit throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The previous toast is passed to showShortToast, which returns the toast to keep for next
     * time.
     */
    private var toast: Toast? = null
    /**
     * Kept so that an IDLE state or a later failure can close the dialog that is showing.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Cancels the toast and dismisses the error dialog so neither stays on screen after this view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toast?.cancel()
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When viewModel is null nothing is observed. Tying the observer to viewLifecycleOwner
        // stops updates once the view is destroyed.
        viewModel?.let { vm ->
            vm.uiState.asLiveData(vm.viewModelCoroutineContext()).observe(viewLifecycleOwner) { uiState ->
                when (uiState) {
                    is UiState.IDLE -> {
                        alertDialog?.dismiss()
                    }
                    is UiState.Success -> {
                        val data = uiState.data
                        // Any other success payload shows nothing here.
                        if (data is ProfileUiState.ProfileOperation) {
                            toast = showShortToast(toast, requireContext(), data.statusMessage)
                        }
                    }
                    is UiState.Failure -> {
                        // Dismissing first means repeated failures leave only one dialog on
                        // screen.
                        alertDialog?.dismiss()
                        alertDialog = requireContext().showMaterialDialog(
                            title = getString(R.string.API_ERROR),
                            message = errorMessage(requireContext(), uiState.error),
                            positiveButtonTitle = getString(R.string.CLOSE),
                            onPositiveButtonClick = {}
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    override fun getToolbarContent(): ToolbarContent {
        return toolbarContent {
            navigationIcon = { R.drawable.ic_nav_back }
            navigationClickListener = { View.OnClickListener { findNavController().navigateUp() } }
        }
    }

    @Composable
    override fun SetComposeView() = viewModel?.let {
        ProfileScreen(
            viewModel = it,
            navigator = navControllerOrNull(R.id.profileFragment),
            isConnectionAvailable = isConnectionAvailable()
        )
    } ?: Unit

    override fun createViewModel(): ProfileFragmentVM {
        // Scoped to this fragment, so the same instance is returned while the fragment stays
        // alive.
        return ViewModelProvider(
            owner = this,
            factory = viewModelFactory
        )[ProfileFragmentVM::class.java]
    }
}
