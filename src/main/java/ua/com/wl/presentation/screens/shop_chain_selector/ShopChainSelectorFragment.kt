/*
 * Hosts the Compose selector screen in a fragment and turns its view model's state and events into
 * back handling and navigation. On view creation it registers a back callback and a location
 * observer that feeds the view model. While started, it also runs two collectors: one keeps the
 * back callback enabled unless a Success lists the chains, and the other consumes each navigation
 * event once by resetting uiEvent to NONE before navigating. Detail buttons are offered only for
 * screens that the current navigation graph contains, looked up by class name.
 */
package ua.com.wl.presentation.screens.shop_chain_selector

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.lifecycle.lifecycleOwnerScope
import ua.com.wl.data.system.LocationHelper
import ua.com.wl.delikat.R
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.canNavigate
import ua.com.wl.presentation.screens.main.findScreen
import ua.com.wl.presentation.screens.main.navigateToScreen
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent
import ua.com.wl.presentation.toolbarContent

/**
 * The shop and chain selector, shown in a tab with the bottom navigation: the chains and shops of
 * the consumer's city, a way to change the city and to search shops. The chosen shop becomes the
 * current one and the selector closes. Chain, shop and map details open where their screens are
 * in the tab's graph.
 */
@Injectable
class ShopChainSelectorFragment : ComposeFragment<ShopChainSelectorFragmentVM>(), Toolbared {

    /**
     * Supplied by injection and read in createViewModel; as a lateinit it throws if read before it
     * is set.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** Goes from a chain's shops back to the chains before Back leaves the screen. */
    private val backToChains = object : OnBackPressedCallback(false) {
        // Enabled only by the uiState collector below; it starts disabled, so Back leaves the
        // screen until a state arrives.
        override fun handleOnBackPressed() {
            // backToChains returns true only when a chain was chosen, clearing the chain and
            // reloading the chains; a null view model counts as false.
            isEnabled = viewModel?.backToChains() == true
            // Once this callback is disabled, passing Back to the dispatcher reaches the next
            // callback or the default behaviour instead of this one, so it does not loop.
            if (!isEnabled) requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[ShopChainSelectorFragmentVM::class.java]

    @Composable
    override fun SetComposeView() {
        // The tab's controller; its graph decides which detail buttons ShopChainSelectorScreen
        // shows.
        val controller = findNavController()
        // Nothing is drawn while the base class has no view model.
        viewModel?.let {
            ShopChainSelectorScreen(
                viewModel = it,
                details = ShopChainDetails(
                    chainInfo = controller.graph.findScreen(CHAIN_SCREEN) != null,
                    shopInfo = controller.graph.findScreen(SHOP_SCREEN) != null,
                    shopMap = controller.graph.findScreen(SHOP_MAP_SCREEN) != null,
                ),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backToChains)
        // The helper observes the view's lifecycle and hands each location to onLocation; only the
        // first location makes the view model load again.
        viewLifecycleOwner.lifecycle.addObserver(LocationHelper(requireContext()) { viewModel?.onLocation(it) })
        lifecycleOwnerScope().launch {
            // Both collectors run only while the view is STARTED; they are cancelled on stop and
            // restarted on every start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // This collector gets its own coroutine because collecting a StateFlow never ends,
                // so the uiEvent collection below would otherwise never start.
                launch {
                    // Back stays with this callback unless a Success lists the chains; while
                    // loading or failed the callback is enabled, and handleOnBackPressed then lets
                    // Back through when no chain is chosen.
                    viewModel?.uiState?.collect { state ->
                        backToChains.isEnabled =
                            state !is UiState.Success || state.data.chainId != null
                    }
                }
                viewModel?.uiEvent?.collect { event ->
                    if (event == UiEvent.NONE) return@collect
                    // Reset before navigating, because the StateFlow keeps its last value and
                    // would hand the same event again when collection restarts on the next start.
                    viewModel?.uiEvent?.value = UiEvent.NONE
                    onUiEvent(findNavController(), event)
                }
            }
        }
    }

    private fun onUiEvent(controller: NavController, event: UiEvent) {
        when (event) {
            // An inclusive pop removes the selector itself from the back stack, returning to the
            // screen below it.
            ShopChainUiEvent.GoHome -> controller.popBackStack(R.id.shopChainSelectorFragment, true)
            // Navigates only when canNavigate allows the global action; otherwise the tap does
            // nothing.
            ShopChainUiEvent.SelectCity -> if (controller.canNavigate(R.id.action_global_select_city)) {
                controller.navigate(R.id.action_global_select_city)
            }
            ShopChainUiEvent.SearchShop -> controller.navigate(R.id.action_shopChainSelectorFragment_to_searchShopFragment)
            is ShopChainUiEvent.ChainInfo ->
                controller.navigateToScreen(CHAIN_SCREEN, bundleOf("chain_id" to event.chainId, "current_location" to null))
            is ShopChainUiEvent.ShopInfo -> controller.navigateToScreen(SHOP_SCREEN, bundleOf("shop_id" to event.shopId))
            is ShopChainUiEvent.ShopMap -> controller.navigateToScreen(SHOP_MAP_SCREEN, bundleOf("shop_id" to event.shopId))
            else -> Unit
        }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_SHOP_SELECTOR_TITLE)
    }

    /**
     * Class names that findScreen looks up in the navigation graph and that navigateToScreen uses
     * as targets.
     */
    private companion object {
        const val CHAIN_SCREEN = "ua.com.wl.presentation.screens.chain.ChainFragment"
        const val SHOP_SCREEN = "ua.com.wl.presentation.screens.shop.ShopFragment"
        const val SHOP_MAP_SCREEN = "ua.com.wl.presentation.screens.shop_map.ShopMapFragment"
    }
}
