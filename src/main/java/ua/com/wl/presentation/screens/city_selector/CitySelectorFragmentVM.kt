package ua.com.wl.presentation.screens.city_selector

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * The server's cities, searched by name, and the consumer's choice of one. A registered
 * consumer's profile takes the city on the server; a guest's choice is kept on the device alone.
 * Either way the city becomes the native one, and a shop chosen in another city is no longer
 * current.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class CitySelectorFragmentVM @Inject constructor(
    application: Application,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
) : StatelessFragmentViewModel(application) {

    /** The search text; empty lists every city. */
    val searchText = MutableStateFlow("")

    val cities: Flow<PagingData<City>> = searchText
        .map { it.trim() }
        .debounce { if (it.isEmpty()) 0L else SEARCH_DELAY_MS }
        .distinctUntilChanged()
        .flatMapLatest { query ->
            shopsInteractor.getCitiesPaged(query.ifEmpty { null }, PagingConfig(pageSize = PAGE_SIZE))
        }
        .cachedIn(viewModelScope)

    /** The choice of a city: Success carries the chosen city, once it is stored. */
    val uiState = MutableStateFlow<UiState<City>>(UiState.NONE)

    fun selectCity(city: City) {
        if (uiState.value is UiState.Loading) return
        viewModelScope.launch {
            uiState.setLoadingState()
            when (val result = withContext(ioDispatcher) { storeCity(city) }) {
                is Result.Success -> uiState.setSuccessState(result.value)
                is Result.Failure -> uiState.setFailureState(result.throwable)
            }
        }
    }

    private suspend fun storeCity(city: City): Result<City> {
        val profile = consumerInteractor.observeProfile().first()
        if (profile != null && profile.cityId != city.id) {
            val saved = consumerInteractor.saveProfile(
                ProfileRequest(null, null, null, null, city.id, null, null, null, null, null, null)
            )
            if (saved is Result.Failure) return saved
        }
        val previousCityId = profile?.cityId ?: shopsInteractor.getNativeCity().getOrNull()?.id
        val selected = shopsInteractor.selectNativeCity(city.id)
        if (selected is Result.Failure) return selected
        if (previousCityId != city.id) shopsInteractor.clearCurrentShop()
        return Result.Success(selected.getOrNull() ?: city)
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val SEARCH_DELAY_MS = 300L
    }
}
