/*
 * Shows the promotions in a RecyclerView fed by PromotionsAdapter, with pull to refresh and a
 * Compose overlay for the first load. Paging data comes from the view model's promotionsFlow, and
 * the adapter's load states are written back into pagingState, which the overlay reads. A filter
 * chosen on the filter screen returns through the back stack entry's saved state under KEY_FILTER
 * and is passed to applyFilter. Tapping a promotion fetches the shop before opening it.
 */
package ua.com.wl.presentation.screens.promotions

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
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
import ua.com.wl.dlp.databinding.FragmentPromotionsBinding
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilterFragment
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.views.helpers.recycler_view.paging.PagingAppendAdapter

/**
 * The promotions of the current shop, paged and refreshable, narrowed by the filter that the
 * floating button opens.
 */
@Injectable
class PromotionsFragment : BindingFragment<FragmentPromotionsBinding, PromotionsFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created with the fragment, so it and its paged data outlive a recreated view.
     */
    val adapter = PromotionsAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_promotions

    override fun createViewModelCallbacks(binding: FragmentPromotionsBinding): PromotionsFragmentVM =
        ViewModelProvider(this, viewModelFactory)[PromotionsFragmentVM::class.java]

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
            ?.getLiveData<PromotionsFilter>(PromotionsFilterFragment.KEY_FILTER)?.observe(viewLifecycleOwner) { viewModelCallbacks?.applyFilter(it) }
        adapter.onItemClick = { promotion ->
            lifecycleScope.launch {
                // Suspends until the shop is fetched; a null shop opens the promotion with shop id
                // 0 and pre-orders not allowed.
                val shop = viewModelCallbacks?.fetchShop()
                navControllerOrNull(R.id.promotionsFragment)?.navigate(PromotionsFragmentDirections.Promotion(
                    promotion.id, shop?.id ?: 0, isPreOrderAllowed = shop?.permissions?.isPreOrderAllowed == true))
            }
        }
        binding?.floatingButton?.setOnClickListener {
            // Nothing opens while filterState holds no value.
            viewModelCallbacks?.filterState?.value?.let { navControllerOrNull(R.id.promotionsFragment)?.navigate(PromotionsFragmentDirections.Filter(it)) }
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener { adapter.refresh() }
        // When bindingRestored is true, everything below is skipped and only the listeners above
        // are attached again.
        if (bindingRestored) return

        binding?.recyclerView?.adapter = adapter.withLoadStateFooter(PagingAppendAdapter())
        // The overlay draws only while the state is Loading with showProgress set, and is empty
        // otherwise.
        binding?.composeView?.setContent {
            val state = viewModelCallbacks?.pagingState?.collectAsState()?.value
            if (state is PagingUiState.Loading && state.showProgress) shimmerLambda()
        }
        // Observed with the fragment, not the view, as lifecycle owner, so it is registered only
        // once thanks to the early return above.
        adapter.toPagingUiState(lifecycleScope).observe(this) { state -> viewModelCallbacks?.pagingState?.value = state }
        lifecycleScope.launch {
            // collectLatest drops a submitData still pending when a newer PagingData arrives.
            viewModelCallbacks?.promotionsFlow?.collectLatest { adapter.submitData(it) }
        }
    }
}
