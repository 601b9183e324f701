/*
 * Lists social projects in two tabs, active and finished, each backed by its own paged flow that
 * the view model caches in its scope, so switching tabs keeps the pages already loaded. The
 * selected tab picks which flow is collected. An empty result shows a data-bound stub, rows open
 * the detail screen with the project's id as charity_id, and the list ends with the next-page
 * loading state.
 */
package ua.com.wl.presentation.screens.social_project.social_projects

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.databinding.LayoutStubEmptySocialProjectsBinding
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.compose.state_screen.LoadingNextPageState
import ua.com.wl.presentation.toolbarContent

/**
 * The social projects of the consumer's city, active or finished, with what each has collected of
 * its goal; a project opens its detail.
 */
@Injectable
class SocialProjectsFragment : ComposeFragment<SocialProjectsFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model has an injected constructor that takes no bundle, so the plain injected
     * factory builds it.
     */
    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[SocialProjectsFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon { R.drawable.ic_nav_back }
        title = getString(R.string.SOCIAL_PROJECTS_TITLE)
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    @Composable
    override fun SetComposeView() {
        val viewModel = viewModel ?: return
        // The selected tab is 0 for active and 1 for finished; rememberSaveable keeps it when the
        // activity is recreated.
        var tab by rememberSaveable { mutableIntStateOf(0) }
        Column(Modifier.fillMaxSize()) {
            TabRow(tab) {
                listOf(R.string.SOCIAL_PROJECTS_ACTIVE, R.string.SOCIAL_PROJECTS_FINISHED).forEachIndexed { index, title ->
                    Tab(tab == index, { tab = index }, text = { Text(stringResource(title)) })
                }
            }
            val projects = (if (tab == 0) viewModel.active else viewModel.finished).collectAsLazyPagingItems()
            // The stub shows only when the refresh is not loading and nothing came back. It stays
            // hidden during the first load and after an error, since the refresh is then not
            // NotLoading.
            if (projects.loadState.refresh is LoadState.NotLoading && projects.itemCount == 0) {
                // update runs again when tab changes, so the stub's binding gets whether the
                // active tab is shown without the layout being inflated again.
                AndroidView({ context ->
                    DataBindingUtil.inflate<LayoutStubEmptySocialProjectsBinding>(
                        LayoutInflater.from(context), R.layout.layout_stub_empty_social_projects, null, false
                    ).root
                }, update = { DataBindingUtil.getBinding<LayoutStubEmptySocialProjectsBinding>(it)?.setVariable(7, tab == 0) })
            }
            LazyColumn {
                // Rows are keyed by project id, which keeps a row's state with its project as
                // pages load. LazyColumn needs unique keys, so one id loaded twice would make it
                // throw.
                items(projects.itemCount, projects.itemKey { it.id }) { index ->
                    projects[index]?.let { SocialProjectItem(it) { openProject(it.id) } }
                }
                LoadingNextPageState(projects.loadState)
            }
        }
    }

    /**
     * Navigates with the same charity_id key that the detail view model reads from its bundle.
     */
    private fun openProject(charityId: Int) =
        findNavController().navigate(R.id.socialProjectDetail, bundleOf("charity_id" to charityId))
}

@Composable
private fun SocialProjectItem(project: BaseSocialProjectResponse, onClick: () -> Unit) {
    // The whole row is clickable, with the padding inside the click area; the about text shows
    // only when present.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(project.name.orEmpty(), style = MaterialTheme.typography.titleMedium)
        project.about?.let { Text(it) }
        Text(stringResource(R.string.SOCIAL_PROJECT_COLLECTED, project.collectedAmount.orEmpty(), project.goalAmount.orEmpty()))
    }
    HorizontalDivider()
}

class SocialProjectsFragmentVM @Inject constructor(
    application: Application,
    socialProjectInteractor: SocialProjectInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Pages hold 20 items, and cachedIn shares one paged stream per status for as long as the view
     * model lives.
     */
    val active = socialProjectInteractor.socialProjectPagingData(null, SocialProjectStatus.ACTIVE, 1, PagingConfig(20))
        .cachedIn(viewModelScope)

    val finished = socialProjectInteractor
        .socialProjectPagingData(null, SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY, 1, PagingConfig(20))
        .cachedIn(viewModelScope)
}
