/*
 * Shows one reservation and lets the user cancel it after confirming. The view model's uiStateData
 * drives a shimmer header while loading, and swipe-to-refresh posts REFRESH into uiEvent, which
 * starts a new load. The close icon opens a confirmation whose positive button calls
 * cancelBooking. cancelState then replaces whatever dialog is open: a progress dialog while
 * Loading, an error dialog on Failure, and none on Success. The single dialog field holds the
 * dialog on screen, so each new dialog dismisses the previous one, and onDestroyView dismisses the
 * last.
 */
package ua.com.wl.presentation.screens.bookings.booking

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.core.extensions.widgets.clicks
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentBookingBinding
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.bookings.BookShimmer
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.showMaterialDialog
import ua.com.wl.utils.showProgressDialog

/**
 * One reservation with its state; it can be cancelled after a confirmation.
 */
@Injectable
class BookingFragment : BindingFragment<FragmentBookingBinding, BookingFragmentVM>(), Toolbared {

    /**
     * Its assisted factory gets this fragment's arguments, from which the view model reads the
     * reservation id.
     */
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * At most one dialog is tracked, so every replacement dismisses the one before it.
     */
    private var dialog: AlertDialog? = null

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shimmer is composed only while it shows: its animation would run on behind the card.
        viewModelCallbacks?.uiStateData?.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Loading) binding?.composeHeader?.setContent { BookShimmer() } else binding?.composeHeader?.disposeComposition()
        }
        // Each REFRESH set here makes the view model's switchMap start a fresh load, even when the
        // previous value was also REFRESH.
        binding?.swipeRefresh?.setOnRefreshListener { viewModelCallbacks?.uiEvent?.value = UiEvent.REFRESH }
        binding?.closeIcon?.clicks(scope = lifecycleOwnerScope()) {
            // A confirmation that is still open is closed before a new one replaces it.
            dialog?.dismiss()
            dialog = requireContext().showMaterialDialog(
                message = getString(R.string.CANCEL_RESERVATION_CONFIRM),
                positiveButtonTitle = getString(R.string.CONFIRM),
                negativeButtonTitle = getString(R.string.CLOSE),
                onPositiveButtonClick = { viewModelCallbacks?.cancelBooking() },
            )
        }
        viewModelCallbacks?.cancelState?.observe(viewLifecycleOwner) { state ->
            if (state is UiState.NONE) return@observe
            dialog?.dismiss()
            // Success falls to the else branch, so the progress dialog is dismissed and nothing
            // replaces it.
            dialog = when (state) {
                is UiState.Loading -> showProgressDialog(requireContext())
                is UiState.Failure -> requireContext().showMaterialDialog(
                    message = errorMessage(requireContext(), state.error),
                    positiveButtonTitle = getString(R.string.CLOSE),
                )
                else -> null
            }
        }
    }

    override fun onDestroyView() {
        // Dismissing here keeps a dialog from outliving the view it was shown over.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.RESERVATION)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun getLayoutId(): Int = R.layout.fragment_booking

    override fun createViewModelCallbacks(binding: FragmentBookingBinding): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(requireArguments()))[BookingFragmentVM::class.java]
}
