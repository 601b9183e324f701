/*
 * Shows the first screen of account deletion and, when its continue button is tapped, asks the
 * view model to request a confirmation code. It observes the view model's uiState: Loading shows a
 * progress dialog, Failure an error dialog, and Success with a body navigates to the second step
 * with the verification type and digit count in the bundle. Any open dialog is dismissed before
 * each new state is handled, so only one is held in dialog at a time.
 */
package ua.com.wl.presentation.screens.profile.delete_profile

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.resetState
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentDeleteAccountFirstStepBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

/**
 * The first deletion step: tells what deleting the account means; continuing has the code sent
 * and opens the second step, which asks for it.
 */
@Injectable
class DeleteAccountFirstStepFragment :
    BindingFragment<FragmentDeleteAccountFirstStepBinding, DeleteAccountFirstStepFragmentVM>(),
    Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The progress or error dialog now shown; replaced on each state change and dismissed before
     * the next one is handled.
     */
    private var dialog: AlertDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_delete_account_first_step

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.DELETE_ACCOUNT_PROFILE_TEXT)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { ToolbarClickListener(this@DeleteAccountFirstStepFragment, 0) }
    }

    /**
     * ViewModelProvider keeps one instance per fragment across configuration changes, built by the
     * injected factory.
     */
    override fun createViewModelCallbacks(binding: FragmentDeleteAccountFirstStepBinding): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[DeleteAccountFirstStepFragmentVM::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view model nothing is wired, so the button gets no listener and no state is
        // observed.
        val viewModel = viewModelCallbacks ?: return
        binding?.continueButton?.setOnClickListener { viewModel.requestCode() }
        // The flow is adapted to LiveData so it is observed only while the view exists; a new
        // observer first gets the flow's current value.
        viewModel.uiState.asLiveData(viewModel.viewModelCoroutineContext()).observe(viewLifecycleOwner) { state ->
            dialog?.dismiss()
            when (state) {
                is UiState.Loading -> dialog = showProgressDialog(requireContext())
                is UiState.Success -> {
                    // Clears the success before navigating, so that coming back to this screen and
                    // observing again does not repeat the navigation.
                    viewModel.uiState.resetState()
                    // A success with a null body leaves the user here; otherwise the type goes as
                    // its string value with digitNumber under "verification_type" and
                    // "digit_number", the keys DeleteAccountSecondStepFragmentArgs reads.
                    state.data?.let { way ->
                        findNavController().navigate(
                            R.id.deleteAccountSecondStepFragment,
                            bundleOf("verification_type" to way.type.value, "digit_number" to way.digitNumber)
                        )
                    }
                }
                is UiState.Failure -> dialog = requireContext().showMaterialDialog(
                    title = getString(R.string.API_ERROR),
                    message = errorMessage(requireContext(), state.error),
                    positiveButtonTitle = getString(R.string.CLOSE)
                )
                else -> Unit
            }
        }
    }
}
