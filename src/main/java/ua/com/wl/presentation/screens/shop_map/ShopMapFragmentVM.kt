/*
 * Turns a chosen city into the list of shops for the map. cityId starts null, and the first
 * collection of shops resolves it to the consumer's native city. From then on every value of
 * cityId, whether set here or from outside, runs a new search whose items reach the LiveData; a
 * failed search emits nothing.
 */
package ua.com.wl.presentation.screens.shop_map

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.asLiveData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.ShopsInteractor

/**
 * The shops of a city for the map ("shop_id" is the shop the map opens on): the consumer's city
 * until the cities filter chooses another, -1 for all cities.
 */
class ShopMapFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    application: Application,
    configurator: Configurator,
    shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel(application) {

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ShopMapFragmentVM>

    val shopId = extras.getInt("shop_id")

    /** Null until the consumer's city is known. */
    val cityId = MutableStateFlow<Int?>(null)

    val shops = cityId
        .mapLatest { id ->
            if (id == null) {
                // Writing cityId here makes the flow emit again, so the search runs on the next
                // pass. A failed or missing native-city lookup falls back to ALL_CITIES, and the
                // null returned now is dropped by filterNotNull.
                cityId.value = shopsInteractor.getNativeCity().getOrNull()?.id ?: ALL_CITIES
                return@mapLatest null
            }
            // ALL_CITIES (-1) is sent as a null cityId. mapLatest cancels a search that is still
            // running when the city changes.
            shopsInteractor.searchShops(
                cityId = id.takeIf { it != ALL_CITIES },
                isPendingShopAllowed = configurator.isPendingShopAllowed(),
                pageSize = PAGE_SIZE
            ).getOrNull()?.let { it.items.orEmpty() }
        }
        .filterNotNull()
        .asLiveData(viewModelCoroutineContext())

    companion object {
        const val ALL_CITIES = -1
        private const val PAGE_SIZE = 100
    }
}
