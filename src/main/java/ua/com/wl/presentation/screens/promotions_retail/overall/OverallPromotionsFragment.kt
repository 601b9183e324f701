/*
 * Lists the promotions of one overall type, passed as a navigation argument, in a paged
 * RecyclerView with pull to refresh and a Compose loading overlay. The type reaches the view model
 * through the assisted factory's bundle; the view model's promotions flow feeds the adapter, and
 * the adapter's load states feed back into pagingState, which the overlay reads. The retail filter
 * comes back from the filter screen under the saved state key "promotion_filter", and tapping a
 * promotion opens it for the filter's shop.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentPromotionsOverallBinding
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.PagingUiState
import androidx.compose.runtime.collectAsState
import ua.com.wl.presentation.screens.promotions.PromotionsAdapter
import ua.com.wl.presentation.screens.promotions_retail.filter_retail.PromotionsRetailFilter
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.views.helpers.recycler_view.paging.PagingAppendAdapter

/**
 * The promotions of the current shop of the overall type it is opened with, refreshable and
 * filtered by the retail filter.
 */
@Injectable
class OverallPromotionsFragment : BindingFragment<FragmentPromotionsOverallBinding, OverallPromotionsFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    /**
     * Read lazily from the fragment arguments when the view model is first created.
     */
    private val navArgs: OverallPromotionsFragmentArgs by navArgs()

    /**
     * Public so refreshOverallPromotions, below, can reach it.
     */
    val adapter = PromotionsAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_promotions_overall

    /**
     * The overall type is the only argument handed to the view model, under "promo_overall_type".
     */
    override fun createViewModelCallbacks(binding: FragmentPromotionsOverallBinding): OverallPromotionsFragmentVM =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(
            bundleOf("promo_overall_type" to navArgs.promoOverallType)))[OverallPromotionsFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.HOME_PROMOTIONS)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Results that the filter screen writes into this entry's saved state arrive here when the
        // user comes back.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<PromotionsRetailFilter>("promotion_filter")?.observe(viewLifecycleOwner) { viewModelCallbacks?.applyFilter(it) }
        // Opens the promotion with the filter's shop id, 0 when there is no filter or shop, and
        // both trailing flags set to true instead of checking the shop as PromotionsFragment does.
        adapter.onItemClick = { promotion ->
            navControllerOrNull(R.id.overallPromotionsFragment)?.navigate(
                OverallPromotionsFragmentDirections.Promotion(promotion.id, viewModelCallbacks?.filter?.shopId ?: 0, true, true))
        }
        // With no filter in the view model, the button does nothing.
        binding?.floatingActionButton?.setOnClickListener {
            viewModelCallbacks?.filter?.let { navControllerOrNull(R.id.overallPromotionsFragment)?.navigate(OverallPromotionsFragmentDirections.Filter(it)) }
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener(OverallPromotionsRefreshListener(this))
        // When bindingRestored is true, everything below is skipped and only the listeners above
        // are attached again.
        if (bindingRestored) return

        // The footer shows the append load state beneath the list.
        binding?.recyclerView?.adapter = adapter.withLoadStateFooter(PagingAppendAdapter())
        // The overlay draws the shimmer only while the state is Loading with showProgress set.
        binding?.composeView?.setContent {
            val state = viewModelCallbacks?.pagingState?.collectAsState()?.value
            if (state is PagingUiState.Loading && state.showProgress) OverallPromotionsShimmer()
        }
        // Observed with the fragment, not the view, as lifecycle owner, so with the early return
        // above it is registered only once.
        adapter.toPagingUiState(lifecycleScope).observe(this) { state -> viewModelCallbacks?.pagingState?.value = state }
        lifecycleScope.launch {
            // collectLatest drops a submitData still pending when a newer PagingData arrives.
            viewModelCallbacks?.promotions?.collectLatest { adapter.submitData(it) }
        }
    }
}

/** Reloads the promotions of the fragment's current filter. */
fun refreshOverallPromotions(fragment: OverallPromotionsFragment) = fragment.adapter.refresh()
