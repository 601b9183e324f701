/*
 * Searches a shop's offers as the user types. Text from the search field goes into the view
 * model's searchText, and its pagedOffers are submitted to an OffersAdapter that has an
 * append-state footer. Adapter load states become PagingUiState written to pagingState. The
 * adapter's handlers open an offer with the view model's shop and cart flag, change the cart
 * counter, and show guests a sign-in dialog instead of adding.
 */
package ua.com.wl.presentation.screens.offers.search

import android.os.Bundle
import android.view.View
import app.views.ViewClickListener
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.navigation.navControllerOrNull
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentSearchOffersBinding
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.offers.OffersAdapter
import ua.com.wl.presentation.screens.offers.rubrics.RubricsFragmentDirections
import ua.com.wl.presentation.toolbarContent
import ua.com.wl.presentation.views.helpers.recycler_view.paging.PagingAppendAdapter
import ua.com.wl.utils.showLoginWithoutDialog

/**
 * Searches the offers of a shop by name as the user types.
 */
@Injectable
class SearchOffersFragment : BindingFragment<FragmentSearchOffersBinding, SearchOffersFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    @Inject
    lateinit var adapter: OffersAdapter

    override fun getLayoutId(): Int = R.layout.fragment_search_offers

    override fun createViewModelCallbacks(binding: FragmentSearchOffersBinding): SearchOffersFragmentVM =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(requireArguments()))[SearchOffersFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.OFFERS_SEARCH_TITLE)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guest status comes from the host activity's intent. With no activity or no extra, it is
        // false.
        val isGuest = activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) == true
        // The view model's shopId is used, not the offer's own shop. Without a view model the tap
        // does nothing.
        adapter.onItemClickListener = { offer ->
            viewModelCallbacks?.let { viewModel ->
                navControllerOrNull(R.id.searchOffersFragment)?.navigate(
                    RubricsFragmentDirections.Offer(offer.id, viewModel.shopId, viewModel.isCartEnabled)
                )
            }
        }
        // Guests see the login dialog, whose action calls signOut, instead of the counter being
        // changed.
        adapter.onIncrementClickListener = { offer ->
            if (isGuest) requireContext().showLoginWithoutDialog { viewModelCallbacks?.signOut() }
            else viewModelCallbacks?.incOfferPreOrderCounter(offer.id)
        }
        // Decrementing is not gated on guest status.
        adapter.onDecrementClickListener = { offer -> viewModelCallbacks?.decOfferPreOrderCounter(offer.id) }
        // When bindingRestored is true, the text watcher, adapter and collectors below are not set
        // up again.
        if (bindingRestored) return

        // Every edit, clearing included, writes the whole text. Null text becomes an empty string.
        binding?.searchEditText?.doAfterTextChanged { text -> viewModelCallbacks?.searchText?.value = text?.toString().orEmpty() }
        binding?.let { it.clearButton.setOnClickListener(ViewClickListener(this, it.searchEditText, 3)) }
        binding?.recyclerView?.adapter = adapter.withLoadStateFooter(PagingAppendAdapter())
        // This is observed with the fragment, not its view, as lifecycle owner.
        adapter.toPagingUiState(lifecycleScope).observe(this) { state -> viewModelCallbacks?.pagingState?.value = state }
        // collectLatest abandons the previous submission when a new PagingData arrives, for
        // example after the search text changes.
        lifecycleScope.launch {
            viewModelCallbacks?.pagedOffers?.collectLatest { adapter.submitData(it) }
        }
    }
}
