package ua.com.wl.presentation.screens.shop_chain_selector

import android.app.Application
import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent
import ua.com.wl.utils.ioDispatcher

/**
 * What the selector lists for the consumer's city (the profile's, or the native city of a guest):
 * where the business works with chains, first the chains and, once one is chosen, its shops;
 * otherwise the city's shops. [chainId] is the chosen chain.
 */
data class ShopChainContent(
    val city: City?,
    val chains: List<Chain>,
    val shops: List<Shop>,
    val chainId: Int?,
)

/**
 * The shop and chain selector: lists the chains and shops of the consumer's city and makes the
 * chosen shop the current one. The screen's navigation events go to [uiEvent]: GoHome once a shop
 * is chosen.
 */
class ShopChainSelectorFragmentVM @Inject constructor(
    application: Application,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
    private val configurator: Configurator,
) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

    val hasChains = shopsInteractor.hasChains()

    val uiState = MutableStateFlow<UiState<ShopChainContent>>(UiState.NONE)

    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.NONE)

    private val chainId = MutableStateFlow<Int?>(null)

    /** The phone's position, once it is known: the shops are then listed nearest first. */
    private var location: Location? = null

    private var loading: Job? = null

    fun onLocation(location: Location) {
        val first = this.location == null
        this.location = location
        if (first) load()
    }

    override fun onStart(owner: LifecycleOwner) {
        // The city may have changed in the city selector meanwhile.
        load()
    }

    fun onEvent(event: ShopChainUiEvent) {
        when (event) {
            is ShopChainUiEvent.SelectChain -> {
                chainId.value = event.chainId
                load()
            }
            is ShopChainUiEvent.SelectShop -> selectShop(event.shopId)
            else -> uiEvent.value = event
        }
    }

    /**
     * From a chain's shops back to the chains; false when the chains are shown already.
     */
    fun backToChains(): Boolean {
        if (chainId.value == null) return false
        chainId.value = null
        load()
        return true
    }

    fun load() {
        loading?.cancel()
        loading = viewModelScope.launch {
            uiState.setLoadingState()
            when (val result = withContext(ioDispatcher) { loadContent() }) {
                is Result.Success -> uiState.setSuccessState(result.value)
                is Result.Failure -> uiState.setFailureState(result.throwable)
            }
        }
    }

    private suspend fun loadContent(): Result<ShopChainContent> {
        val city = findCity()
        val chainId = chainId.value
        if (hasChains && chainId == null) {
            return shopsInteractor.loadChains(cityId = city?.id, pageSize = PAGE_SIZE)
                .map { ShopChainContent(city, it.items, emptyList(), null) }
        }
        return shopsInteractor.searchShops(
            cityId = city?.id,
            chainId = chainId,
            isPendingShopAllowed = configurator.isPendingShopAllowed(),
            pageSize = PAGE_SIZE,
            latitude = location?.latitude,
            longitude = location?.longitude,
        ).map { ShopChainContent(city, emptyList(), it.items, chainId) }
    }

    /**
     * The consumer's city: the stored profile's, else the native city chosen on this device.
     */
    private suspend fun findCity(): City? {
        val cityId = consumerInteractor.observeProfile().first()?.cityId
            ?: return shopsInteractor.getNativeCity().getOrNull()
        return shopsInteractor.getCityById(cityId).getOrNull()
            ?: shopsInteractor.getCities(pageSize = PAGE_SIZE).getOrNull()?.items?.find { it.id == cityId }
            ?: City(cityId, "", false)
    }

    private fun selectShop(shopId: Int) {
        viewModelScope.launch {
            uiState.setLoadingState()
            withContext(ioDispatcher) {
                shopsInteractor.loadShopChains(shopId, hasChains, configurator.isPendingShopAllowed())
            }
                .onSuccess { uiEvent.value = ShopChainUiEvent.GoHome }
                .onFailure { uiState.setFailureState(it) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
