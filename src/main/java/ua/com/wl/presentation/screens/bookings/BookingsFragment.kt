/*
 * Lists the consumer's reservations through a paging adapter and keeps the view model's uiState in
 * step with the adapter's load states. The data path runs one way: the view model's pagingData
 * goes into the adapter, the adapter's load states come back as PagingUiState, and they are
 * written into uiState. The shimmer collector then reads that same uiState, so the shimmer follows
 * the list's loading. Swipe-to-refresh goes through BookingsRefreshListener, which gets this
 * fragment, and refreshBookings reloads the adapter. A tapped row opens its detail by id, and the
 * toolbar's book item opens the booking form.
 */
package ua.com.wl.presentation.screens.bookings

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
import ua.com.wl.dlp.databinding.FragmentBookingsBinding
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.toolbarContent

/**
 * The consumer's table reservations, newest first; a reservation opens its detail, the toolbar
 * offers to book a table.
 */
@Injectable
class BookingsFragment : BindingFragment<FragmentBookingsBinding, BookingsFragmentVM>(), Toolbared {

    /**
     * Builds the view model in createViewModelCallbacks.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurator: Configurator

    @Inject
    lateinit var shopsInteractor: ShopsInteractor

    /**
     * Created on first use in onViewCreated, so configurator and shopsInteractor must already be
     * injected by then.
     */
    private val adapter by lazy { BookingsAdapter(configurator, shopsInteractor) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored binding skips all the setup below, which runs only for a freshly made
        // binding.
        if (bindingRestored) return
        binding?.bookingsList?.adapter = adapter
        // The shimmer is composed only while it shows: its animation would run on behind the list.
        lifecycleScope.launch {
            // Launched in the fragment's lifecycleScope, so it keeps collecting until the fragment
            // itself is destroyed.
            viewModelCallbacks?.uiState?.collect { state ->
                if (state is PagingUiState.Loading && state.showProgress) binding?.composeContainer?.setContent(bookingsFragmentLambda)
                else binding?.composeContainer?.disposeComposition()
            }
        }
        binding?.swipeRefresh?.setOnRefreshListener(BookingsRefreshListener(this))
        adapter.itemClickListener = { findNavController().navigate(BookingsFragmentDirections.booking(it.id)) }
        // An empty first page comes as NoElementsException: the list has nothing to show.
        adapter.toPagingUiState(lifecycleScope).observe(this) { state ->
            viewModelCallbacks?.uiState?.value =
                if ((state as? PagingUiState.Failure)?.error is NoElementsException) PagingUiState.Loaded(isEmpty = true) else state
        }
        // collectLatest cancels the submit of an older PagingData once a newer one arrives.
        lifecycleScope.launch { viewModelCallbacks?.pagingData?.collectLatest { adapter.submitData(it) } }
    }

    fun refreshBookings() {
        // The reload's new load states pass through toPagingUiState into uiState, so a Loading
        // state with showProgress brings the shimmer back.
        adapter.refresh()
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_OTHER_BOOKINGS)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
        menu { R.menu.menu_bookings }
        menuItemClickListener { item ->
            (item.itemId == R.id.menu_item_book).also { if (it) findNavController().navigate(R.id.bookFragment) }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_bookings

    override fun createViewModelCallbacks(binding: FragmentBookingsBinding): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[BookingsFragmentVM::class.java]
}
