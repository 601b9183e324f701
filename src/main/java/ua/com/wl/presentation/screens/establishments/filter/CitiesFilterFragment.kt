/*
 * Lists the cities from the view model's paged data and hands the user's choice back to the
 * previous back stack entry. On view creation it attaches the adapter, wires pull-to-refresh,
 * copies the adapter's load states into the view model's uiState, and feeds the paging data into
 * the adapter. Apply then writes the chosen id and pops the screen. The view model's factory
 * receives the fragment's arguments, which must therefore exist.
 */
package ua.com.wl.presentation.screens.establishments.filter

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
import ua.com.wl.core.di.dagger.factories.ViewModelFactories
import ua.com.wl.core.extensions.paging.toPagingUiState
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.FragmentCitiesFilterBinding
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.toolbarContent

/**
 * The cities with shops to filter the shops by ("city_id" is the current choice, -1 all cities);
 * Apply hands the chosen city back to the screen before as "city_id".
 */
@Injectable
class CitiesFilterFragment : BindingFragment<FragmentCitiesFilterBinding, CitiesFilterFragmentVM>(), Toolbared {

    @Inject
    lateinit var viewModelFactories: ViewModelFactories

    private val adapter = CitiesFilterAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the binding is restored, none of the wiring below runs again. The adapter is a
        // field of the fragment and keeps its data and listeners.
        if (bindingRestored) return
        binding?.citiesList?.adapter = adapter
        binding?.swipeRefresh?.setOnRefreshListener { adapter.refresh() }
        // The observer uses the fragment itself as lifecycle owner, not the view's lifecycle.
        adapter.toPagingUiState(lifecycleScope).observe(this) { viewModelCallbacks?.uiState?.value = it }
        // collectLatest abandons a page set still being submitted when a newer one arrives.
        lifecycleScope.launch { viewModelCallbacks?.pagingData?.collectLatest { adapter.submitData(it) } }
        view.findViewById<View>(R.id.apply_button).setOnClickListener {
            // With no tap, the city the screen was opened with is sent back unchanged, so -1 stays
            // all cities. Bundle.getInt gives 0 if the argument is absent.
            val cityId = adapter.chosenId ?: requireArguments().getInt("city_id")
            // The previous screen reads "city_id" from its own SavedStateHandle.
            // previousBackStackEntry is null when this is the first destination, and then nothing
            // is stored.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("city_id", cityId)
            findNavController().navigateUp()
        }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.CITIES_FILTER)
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }

    override fun getLayoutId(): Int = R.layout.fragment_cities_filter

    /**
     * requireArguments throws if the fragment was opened without arguments, so the view model can
     * only be created for a navigation that passed them.
     */
    override fun createViewModelCallbacks(binding: FragmentCitiesFilterBinding): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactories.extraAssistedStatelessFactory(requireArguments()))[CitiesFilterFragmentVM::class.java]
}
