/*
 * Shows the chain screen: the navigation arguments are repacked into a Bundle under the keys
 * "chain_id" and "current_location" and handed to an injected factory. The resulting
 * ChainFragmentVM is obtained through a ViewModelProvider scoped to this fragment. The Compose
 * content renders ChainScreen with that view model, and the toolbar shows a back icon that
 * navigates up.
 */
package ua.com.wl.presentation.screens.chain

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.delikat.R
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

@Injectable
class ChainFragment : Toolbared, Navigabless, ComposeFragment<ChainFragmentVM>() {

    /**
     * Set by Dagger. It must be injected before createViewModel runs, or reading this lateinit
     * field throws.
     */
    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private val args: ChainFragmentArgs by navArgs()

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon = { R.drawable.ic_nav_back }
        navigationClickListener = { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun createViewModel(): ChainFragmentVM {
        val chainArgs = args
        val bundle = Bundle()
        bundle.putInt("chain_id", chainArgs.chainId)
        bundle.putString("current_location", chainArgs.currentLocation)
        val factory = viewModelFactories.extraAssistedStatelessFactory(bundle)
        return ViewModelProvider(this, factory)[ChainFragmentVM::class.java]
    }

    @Composable
    override fun SetComposeView() {
        // Nothing is drawn while viewModel is null.
        viewModel?.let { ChainScreen(it, navControllerOrNull(R.id.chainFragment)) }
    }
}
