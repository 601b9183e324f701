/*
 * Loads cities from ShopsInteractor into uiState, first all of them at creation and then again for
 * each new search text. searchState tracks whether the search field is open and what it holds.
 * Only one load runs at a time, since each new load cancels the last through loadJob, so a slow
 * older answer cannot overwrite a newer list.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.ioDispatcher

/**
 * The cities a new consumer chooses from, found by name; the city chosen so far (city_id) is
 * marked.
 */
class AuthCitySelectorFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Bundle.getInt gives 0 when "city_id" is missing, which is the same value as no city chosen.
     */
    val uiState = MutableStateFlow(AuthCitySelectorUiState(selectedCityId = bundle.getInt("city_id")))

    val searchState = MutableStateFlow(SearchState())

    private var loadJob: Job? = null

    init {
        loadCities(null)
    }

    /**
     * Finds the cities whose name contains [query]; a newer query replaces one still loading.
     */
    fun search(query: String?) {
        // Blank text counts as no search: "  " becomes null and shows all cities, while " Lv "
        // becomes "Lv".
        val search = query?.trim()?.ifEmpty { null }
        // Repeats of the same text, such as a submit that follows the matching text change, do not
        // trigger a reload.
        if (search == searchState.value.query) return
        searchState.value = searchState.value.copy(query = search)
        loadCities(search)
    }

    fun setSearchActive(isActive: Boolean) {
        searchState.value = searchState.value.copy(isActive = isActive)
        // Closing the search field drops any search and reloads all cities.
        if (!isActive) search(null)
    }

    private fun loadCities(search: String?) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The cities found so far stay in place while loading, and a failure keeps them too,
            // setting only error.
            uiState.value = uiState.value.copy(isLoading = true, error = null)
            withContext(ioDispatcher) { shopsInteractor.getCities(pageSize = PAGE_SIZE, search = search) }
                .onSuccess { uiState.value = uiState.value.copy(isLoading = false, cities = it.items) }
                .onFailure { uiState.value = uiState.value.copy(isLoading = false, error = it) }
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<AuthCitySelectorFragmentVM>

    private companion object {
        /**
         * One page of this size is requested per query; this view model loads no further pages.
         */
        const val PAGE_SIZE = 100
    }
}
