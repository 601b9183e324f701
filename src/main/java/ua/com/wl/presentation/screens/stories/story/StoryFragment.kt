/*
 * Shows the stories whose type matches the fragment's type argument through StoryScreen, which
 * pages through them and calls back when done; the back icon navigates up.
 */
package ua.com.wl.presentation.screens.stories.story

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

/**
 * The stories of the "type" argument, one after another; the screen closes after the last.
 */
@Injectable
class StoryFragment : ComposeFragment<StoryFragmentVM>(), Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Missing arguments become an empty bundle, so the view model reads a null type instead of the
     * fragment failing.
     */
    override fun createViewModel(): FragmentViewModelCallbacks = ViewModelProvider(
        this, viewModelFactories.extraAssistedStatelessFactory(arguments ?: Bundle())
    )[StoryFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    @Composable
    override fun SetComposeView() {
        // Starts as null, so StoryScreen draws nothing until the first list arrives.
        val stories by (viewModel ?: return).stories.collectAsState(null)
        // On close it navigates up only when navControllerOrNull finds a controller; otherwise the
        // screen stays.
        StoryScreen(stories) { navControllerOrNull(R.id.storyFragment)?.navigateUp() }
    }
}
