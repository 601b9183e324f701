/*
 * Shows the current shop's novelty offers in a RecyclerView that NoveltyOffersFragmentVM feeds
 * with paged data. A Compose shimmer appears while a load shows progress. The adapter's handlers
 * open an offer or change its cart counter, and guests get a sign-in dialog instead of an
 * increment. Adapter load states become PagingUiState written to the view model's uiState, while
 * the shimmer reads its pagingState.
 */
package ua.com.wl.presentation.screens.offers.novelty

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentNoveltyOffersBinding
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.home.ui.observeAsState
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.presentation.screens.offers.OffersScreenShimmer
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentDirections
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.views.helpers.recycler_view.paging.PagingAppendAdapter
import ua.com.wl.utils.showLoginWithoutDialog

/**
 * The novelty offers of the current shop, with the cart counter of each.
 */
@Injectable
class NoveltyOffersFragment : BindingFragment<FragmentNoveltyOffersBinding, NoveltyOffersFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var adapter: OffersAdapter

    override fun getLayoutId(): Int = R.layout.fragment_novelty_offers

    /**
     * Built by the single injected factory, with no arguments passed.
     */
    override fun createViewModelCallbacks(binding: FragmentNoveltyOffersBinding): NoveltyOffersFragmentVM =
        ViewModelProvider(this, viewModelFactory)[NoveltyOffersFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.OFFERS_NOVELTIES)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guest status comes from the host activity's intent. With no activity or no extra, it is
        // false.
        val isGuest = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) == true
        // An offer without a shop id is opened with shop 0.
        adapter.onItemClickListener = { offer ->
            navControllerOrNull(R.id.noveltyOffersFragment)
                ?.navigate(RubricsFragmentDirections.offer(offer.id, offer.shopId ?: 0))
        }
        // Guests see the login dialog, whose action calls signOut, instead of the counter being
        // changed.
        adapter.onIncrementClickListener = { offer ->
            if (isGuest) requireContext().showLoginWithoutDialog { viewModelCallbacks?.signOut() }
            else viewModelCallbacks?.incOfferPreOrderCounter(offer.id, null)
        }
        // Decrementing is not gated on guest status.
        adapter.onDecrementClickListener = { offer -> viewModelCallbacks?.decOfferPreOrderCounter(offer.id, null) }
        // Set before the bindingRestored return, so the listeners are attached on every view
        // creation.
        binding?.swipeRefreshLayout?.setOnRefreshListener { adapter.refresh() }
        // When bindingRestored is true, the adapter, the compose content and the collectors below
        // are not set up again.
        if (bindingRestored) return

        // The footer shows the load state of appended pages.
        binding?.recyclerView?.adapter = adapter.withLoadStateFooter(PagingAppendAdapter())
        binding?.composeView?.setContent {
            // Composed only while loading: the shimmer runs for as long as it is composed.
            val state = viewModelCallbacks?.pagingState?.observeAsState()?.value
            // The shimmer is drawn only while a load is in progress with showProgress set. In any
            // other state the compose view is empty.
            if (state is PagingUiState.Loading && state.showProgress) OffersScreenShimmer(3)
        }
        // This is observed with the fragment, not its view, as lifecycle owner.
        adapter.toPagingUiState(lifecycleScope).observe(this) { state -> viewModelCallbacks?.uiState?.value = state }
        // collectLatest abandons the submission of the previous PagingData when a new one arrives.
        // The fragment's lifecycleScope keeps this collector running for the fragment's whole
        // life.
        lifecycleScope.launch {
            viewModelCallbacks?.pagedOffers?.collectLatest { adapter.submitData(it) }
        }
    }
}
