/*
 * Builds the paged city list for a filter screen and marks the entry whose id matches the
 * "city_id" in the extras. Each new query value cancels the previous paging stream and starts a
 * new search through the shops interactor. Every result is wrapped with a selected flag, given an
 * "all cities" header with id -1, and cached in the view model scope.
 */
package ua.com.wl.presentation.screens.establishments.filter

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.delikat.R
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState

@StabilityInferred(parameters = 0)
class CitiesFilterFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    application: Application,
    shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Lets the injector supply the extras Bundle at creation time.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<CitiesFilterFragmentVM>

    val query = MutableStateFlow<String?>(null)

    val pagingData = query
        .flatMapLatest {
            // Loads 60 cities first and 60 per page, and asks for the next page when 20 items
            // remain.
            shopsInteractor.getCitiesPaged(
                search = it,
                config = PagingConfig(pageSize = 60, prefetchDistance = 20, initialLoadSize = 60)
            )
                .map { data ->
                    data.map { city ->
                        CityFilterWrapper(city.id, city.name, city.id == extras.getInt("city_id"))
                    }
                }
                // Prepends the "all cities" entry, selected when no city is chosen
                .map { data ->
                    val allCities = getApplication<Application>().getString(R.string.ALL_CITIES)
                    // Bundle.getInt returns 0 for a missing key, so without "city_id" this header
                    // is unselected.
                    data.insertHeaderItem(
                        item = CityFilterWrapper(-1, allCities, -1 == extras.getInt("city_id"))
                    )
                }
                .cachedIn(viewModelScope)
        }

    /**
     * Starts at NONE and is not changed anywhere in this class.
     */
    val uiState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)
}
