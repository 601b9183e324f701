/*
 * Shows the news as a paged Compose list. The view model is built by the injected factories from
 * the fragment's arguments, and SetComposeView collects its paged news and draws one clickable
 * card per article inside the state screen, which also supplies the empty-news stub. The toolbar's
 * back arrow navigates up. A tap on an article navigates to the article screen through the home
 * graph's directions, using the nav controller that navControllerOrNull finds for this fragment's
 * destination.
 */
package ua.com.wl.presentation.screens.news_feed

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.compose.collectAsLazyPagingItems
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
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.compose.text_style.body
import ua.com.wl.presentation.compose.text_style.caption
import ua.com.wl.presentation.compose.text_style.title
import ua.com.wl.presentation.screens.home.HomeFragmentDirections
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.utils.mainDispatcher

/**
 * The news feed: the news items, newest first; a tap opens one.
 */
@Injectable
class NewsFeedFragment : ComposeFragment<NewsFeedFragmentVM>(), Toolbared, Navigabless {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Missing arguments become an empty Bundle, so the view model finds no "source" key and pages
     * the city's news rather than one shop's.
     */
    override fun createViewModel(): FragmentViewModelCallbacks = ViewModelProvider(
        this, viewModelFactories.extraAssistedStatelessFactory(arguments ?: android.os.Bundle())
    )[NewsFeedFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon { R.drawable.ic_nav_back }
        title = getString(R.string.MAIN_OTHER_NEWS)
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    @Composable
    override fun SetComposeView() {
        // Without a view model nothing is drawn. Otherwise the paged items are collected on the
        // main dispatcher, and each recomposition reads the current snapshot.
        val items = (viewModel ?: return).news.collectAsLazyPagingItems(mainDispatcher)
        // This may be null. Taps then do nothing, because navigate is called through a safe call.
        val controller = navControllerOrNull(R.id.newsFeedFragment)
        StateListScreen(R.string.STUB_EMPTY_NEWS, R.drawable.ic_stub_empty, { }, items) {
            LazyColumn(Modifier.fillMaxSize()) {
                items(items.itemCount) { index ->
                    val article = items[index] ?: return@items
                    Column(
                        Modifier.fillMaxWidth()
                            .clickable { controller?.navigate(HomeFragmentDirections.toArticle(article.id)) }
                            .padding(16.dp)
                    ) {
                        Text(article.name, style = title())
                        Text(article.about, style = body())
                        // For a date-time string this keeps only the part before 'T'. A string
                        // without 'T' is shown whole.
                        Text(article.publicationStartDate.substringBefore('T'), style = caption())
                    }
                    // Every drawn item gets a divider below it, the last one included.
                    HorizontalDivider()
                }
            }
        }
    }
}
