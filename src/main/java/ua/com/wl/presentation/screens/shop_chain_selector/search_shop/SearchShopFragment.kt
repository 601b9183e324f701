/*
 * Hosts the shop search: a text field bound to searchText, the search results or their error, and
 * any error from choosing a shop. A tap on a result calls selectShop on the view model. While
 * started, the fragment waits for GoHome, resets it to NONE and pops the back stack through the
 * selector, so both screens close together. Results reuse ShopRow with every detail button off.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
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
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainDetails
import ua.com.wl.presentation.screens.shop_chain_selector.ShopRow
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent
import ua.com.wl.presentation.toolbarContent

/**
 * The shop search of the selector: the chosen shop becomes the current one and both the search
 * and the selector close.
 */
@Injectable
class SearchShopFragment : ComposeFragment<SearchShopFragmentVM>(), Toolbared {

    /**
     * Supplied by injection and read in createViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** The view model under the name the screen's click listeners use. */
    val viewModelCallbacks: SearchShopFragmentVM?
        get() = viewModel

    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[SearchShopFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // Draws nothing while the base class has no view model.
        val viewModel = viewModel ?: return
        // Each keystroke is written straight to searchText, and the view model debounces it before
        // searching.
        val search by viewModel.searchText.collectAsState()
        // Starts as NONE, which the when below draws as nothing, so an empty field shows neither a
        // list nor a message.
        val results by viewModel.results.collectAsState()
        // Set by a failed selectShop and cleared when the next choice starts.
        val selectionError by viewModel.selectionError.collectAsState()
        // With no detail buttons, ShopRow can only send SelectShop.
        val details = ShopChainDetails(chainInfo = false, shopInfo = false, shopMap = false)

        Column(Modifier.fillMaxSize()) {
            OutlinedTextField(
                value = search,
                onValueChange = { viewModel.searchText.value = it },
                label = { Text(stringResource(R.string.MAIN_SHOP_SEARCH)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
            // Shown above the results, so a failed choice leaves the list in place below it.
            selectionError?.let { Text(errorMessage(LocalContext.current, it), Modifier.padding(16.dp)) }
            // Empty means the search found nothing; any other state not listed draws nothing below
            // the field.
            when (val state = results) {
                is UiState.Empty -> Text(stringResource(R.string.STUB_EMPTY_SEARCH), Modifier.padding(16.dp))
                is UiState.Failure -> Text(errorMessage(LocalContext.current, state.error), Modifier.padding(16.dp))
                is UiState.Success -> LazyColumn(Modifier.fillMaxSize()) {
                    // Keyed by the plain shop id, since this list holds shops only.
                    items(state.data, key = { it.id }) { shop ->
                        ShopRow(shop, details) { event ->
                            if (event is ShopChainUiEvent.SelectShop) viewModel.selectShop(event.shopId)
                        }
                        HorizontalDivider()
                    }
                }
                else -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleOwnerScope().launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only GoHome is acted on; NONE and any other value are skipped.
                viewModel?.uiEvent?.collect { event ->
                    if (event != ShopChainUiEvent.GoHome) return@collect
                    // Reset first, because the StateFlow keeps GoHome and would replay it when
                    // collection restarts.
                    viewModel?.uiEvent?.value = UiEvent.NONE
                    // An inclusive pop up to the selector removes both the selector and this
                    // search above it in one step.
                    findNavController().popBackStack(R.id.shopChainSelectorFragment, true)
                }
            }
        }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_SHOP_SEARCH)
    }
}
