/*
 * Hosts CitySelectorScreen in a compose fragment with a fragment-scoped view model and a toolbar
 * title. While the view is at least STARTED, it watches the view model's uiState. On Success it
 * resets the state to IDLE and pops itself off the back stack; on Failure it resets the state and
 * shows a toast with the error.
 */
package ua.com.wl.presentation.screens.city_selector

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.toolbarContent

/**
 * The city selector of the main screen, shown without the bottom navigation: the consumer searches
 * the server's cities and picks one, and the screen closes once the choice is stored.
 */
@Injectable
class CitySelectorFragment : ComposeFragment<CitySelectorFragmentVM>(), Toolbared, Navigabless {

    /**
     * Must be injected before createViewModel runs; reading it earlier throws, since it is
     * lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The view model under the name the screen's click listeners use. */
    val viewModelCallbacks: CitySelectorFragmentVM?
        get() = viewModel

    /**
     * Scoped to this fragment, so the same instance survives configuration changes.
     */
    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[CitySelectorFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while the view model is null.
        viewModel?.let { CitySelectorScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleOwnerScope().launch {
            // Collection stops below STARTED and restarts on return. Because uiState is a
            // StateFlow, the restart re-delivers its current value.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel?.uiState?.collect { state ->
                    when (state) {
                        is UiState.Success -> {
                            // Reset before popping, so a re-delivered Success does not pop the
                            // back stack a second time.
                            viewModel?.uiState?.value = UiState.IDLE
                            findNavController().popBackStack()
                        }
                        is UiState.Failure -> {
                            // Reset first, so the toast is not shown again when collection
                            // restarts.
                            viewModel?.uiState?.value = UiState.IDLE
                            Toast.makeText(requireContext(), errorMessage(requireContext(), state.error), Toast.LENGTH_LONG).show()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Only the title is set.
     */
    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_CITY_SELECTOR_TITLE)
    }
}
