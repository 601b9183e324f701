/*
 * Shows the transactions history list and its loading shimmer. onViewCreated creates an adapter
 * per view and feeds its load states into the view model's pagingState. The Compose shimmer is
 * shown only while that state is Loading with showProgress. Paged transactions are collected in
 * the view lifecycle scope, so collection stops with the view. The injected configurator is handed
 * to the adapter.
 */
package ua.com.wl.presentation.screens.history.transactions

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.BindingFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentTransactionsHistoryBinding
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

/**
 * The consumer's bonus transactions: the balance, then the transactions by day, with a shimmer
 * while the first page loads and a stub when there are none. Pulling down loads them again.
 */
@Injectable
class TransactionsHistoryFragment : BindingFragment<FragmentTransactionsHistoryBinding, TransactionsHistoryFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurator: Configurator

    override fun getLayoutId(): Int = R.layout.fragment_transactions_history

    override fun createViewModelCallbacks(binding: FragmentTransactionsHistoryBinding): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[TransactionsHistoryFragmentVM::class.java]

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_OTHER_TRANSACTIONS)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding or a view model nothing is wired and the screen stays empty.
        val binding = binding ?: return
        val viewModel = viewModel ?: return
        // A new adapter is created for each view. The view model's cachedIn flow lets it receive
        // the already loaded pages without a new request.
        val adapter = TransactionsHistoryAdapter(configurator)
        binding.recyclerView.adapter = adapter
        // The shimmer is composed only while it shows: its animation would run on behind the list.
        viewModel.pagingState.observe(viewLifecycleOwner) { state ->
            if (state is PagingUiState.Loading && state.showProgress) binding.loadingView.setContent(shimmerLambda)
            else binding.loadingView.disposeComposition()
        }
        // refresh reloads the list from its first page through the adapter.
        binding.swipeRefreshLayout.setOnRefreshListener { adapter.refresh() }
        // The adapter's load state is the only writer of pagingState, which the shimmer observer
        // above reads. A Loading state with showProgress composes the shimmer; any other state
        // disposes it.
        adapter.toPagingUiState(viewLifecycleOwner.lifecycleScope).observe(viewLifecycleOwner) { viewModel.pagingState.value = it }
        // Tied to the view lifecycle scope so collection ends when the view is destroyed.
        // collectLatest cancels a pending submitData when newer data arrives.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.transactions.collectLatest(adapter::submitData) }
    }
}
