/*
 * Hosts the ranks Compose screen inside a fragment. The view model comes from the injected
 * factory, and the current rank comes from the navigation arguments. The toolbar gives back
 * navigation and an info menu item that sets the view model's showInfo flag to true. onAttach
 * keeps the host as Navigable when it implements that interface, and SetComposeView passes it to
 * RanksScreen.
 */
package ua.com.wl.presentation.screens.ranks

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigable
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

@Injectable
class RanksFragment : ComposeFragment<RanksFragmentVM>(), Toolbared, Navigabless {

    /**
     * Reading this lateinit property in createViewModel before injection has filled it throws at
     * runtime.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val navArgsLazy by navArgs<RanksFragmentArgs>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves navigable null when the host context does not implement Navigable.
        navigable = context as? Navigable
    }

    override fun getToolbarContent(): ToolbarContent =
        toolbarContent {
            navigationIcon { R.drawable.ic_nav_back }
            title = getString(R.string.ranks_title)
            menu { R.menu.menu_info }
            navigationClickListener { View.OnClickListener {
                findNavController().navigateUp()
            } }
            menuItemClickListener = { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_item_info -> {
                        // Returning true marks the click as handled, while any other item id
                        // returns false.
                        viewModel?.showInfo?.value = true
                        true
                    }
                    else -> false
                }
            }
        }

    override var navigable: Navigable? = null

    @Composable
    override fun SetComposeView() {
        // Nothing is composed while viewModel is null.
        viewModel?.let { viewModel ->
            RanksScreen(
                viewModel = viewModel,
                currentRank = navArgsLazy.currentRank,
                navController = findNavController(),
                navigable = navigable
            )
        }

    }

    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory).get(RanksFragmentVM::class.java)
    
}
