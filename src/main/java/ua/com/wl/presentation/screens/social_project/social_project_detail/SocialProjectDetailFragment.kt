/*
 * Shows one social project from its view model's state flow and links an active project to the
 * donation screen with the same charity_id. After a donation the sum comes back through the saved
 * state of this back stack entry under donation_sum. The fragment then shows the thank-you sheet
 * and asks the view model to load the project again, so the collected amount is current.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ThankYouForParticipatingSocialProjectDialog
import ua.com.wl.presentation.toolbarContent

/**
 * A social project: its text, what it has collected of its goal and its participants; an active
 * one takes a donation (the sheet), after which the thank-you sheet shows the amount given.
 */
@Injectable
class SocialProjectDetailFragment : ComposeFragment<SocialProjectDetailFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * requireArguments throws if the fragment was opened without arguments. The bundle, which
     * carries charity_id, is handed to the view model's assisted factory.
     */
    override fun createViewModel(): FragmentViewModelCallbacks = ViewModelProvider(
        this, viewModelFactories.extraAssistedStatelessFactory(requireArguments())
    )[SocialProjectDetailFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon { R.drawable.ic_nav_back }
        title = getString(R.string.SOCIAL_PROJECTS_TITLE)
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a current back stack entry no result is observed, and a donation then shows no
        // thanks.
        val handle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        handle.getLiveData<Long>("donation_sum").observe(viewLifecycleOwner) { sum ->
            if (sum == null) return@observe
            // The key is cleared before the sheet shows, so each sum is handled once. The null
            // this writes comes back to the observer and is skipped above.
            handle["donation_sum"] = null
            ThankYouForParticipatingSocialProjectDialog(requireContext(), sum).show()
            viewModel?.load()
        }
    }

    @Composable
    override fun SetComposeView() {
        val viewModel = viewModel ?: return
        val state = viewModel.project.collectAsState().value
        Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            // A failure shows its message. While loading, or before the first load, there is no
            // data, so the column stops here.
            if (state is UiState.Failure) Text(errorMessage(requireContext(), state.error))
            val project = (state as? UiState.Success)?.data ?: return@Column
            Text(project.name.orEmpty(), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.SOCIAL_PROJECT_COLLECTED, project.collectedAmount.orEmpty(), project.goalAmount.orEmpty()))
            Text(stringResource(R.string.SOCIAL_PROJECT_PARTICIPANTS, project.participantsCount))
            project.description?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
            // Only a status of exactly "ACTIVE" offers taking part; any other status, or null,
            // shows no button.
            if (project.status == "ACTIVE") {
                Button({
                    findNavController().navigate(R.id.toParticipateInSocialProjectFragment, bundleOf("charity_id" to viewModel.charityId))
                }) { Text(stringResource(R.string.SOCIAL_PROJECT_TAKE_PART)) }
            }
        }
    }
}
