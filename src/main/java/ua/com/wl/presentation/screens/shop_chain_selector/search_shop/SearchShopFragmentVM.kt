/*
 * Turns the typed text into search results through one flow: the text is trimmed, debounced,
 * deduplicated and searched with mapLatest. The latest result is held in a StateFlow that starts
 * eagerly with NONE. Each search reads the consumer's city at call time and asks ShopsInteractor
 * for one page of matching shops. Choosing a shop runs separately in selectShop, which reports
 * success through uiEvent and failure through selectionError.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import android.app.Application
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent
import ua.com.wl.utils.ioDispatcher

/**
 * Searches the shops of the consumer's city (the profile's, or a guest's native city) by the
 * typed text, and makes the chosen one the current shop; then [uiEvent] tells GoHome. An empty
 * text finds nothing.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class SearchShopFragmentVM @Inject constructor(
    application: Application,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
    private val configurator: Configurator,
) : StatelessFragmentViewModel(application) {

    /**
     * Written by the text field; every change feeds results.
     */
    val searchText = MutableStateFlow("")

    /**
     * Holds GoHome after a successful choice until the fragment resets it to NONE.
     */
    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.NONE)

    /** A failed choice of a shop. */
    val selectionError = MutableStateFlow<Throwable?>(null)

    /**
     * Typing "pi" then "piz" within 300 ms searches only "piz", and trimming makes "piz " equal to
     * it, so distinctUntilChanged skips a second search. Clearing the field passes with no delay
     * and gives NONE at once, and mapLatest cancels any search still running for an older query.
     */
    val results: StateFlow<UiState<List<Shop>>> = searchText
        .map { it.trim() }
        .debounce { if (it.isEmpty()) 0L else SEARCH_DELAY_MS }
        .distinctUntilChanged()
        .mapLatest { query -> if (query.isEmpty()) UiState.NONE else search(query) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UiState.NONE)

    /**
     * Runs on the IO dispatcher; the city is the stored profile's, else the native city's id, and
     * it may be null.
     */
    private suspend fun search(query: String): UiState<List<Shop>> = withContext(ioDispatcher) {
        val cityId = consumerInteractor.observeProfile().first()?.cityId
            ?: shopsInteractor.getNativeCity().getOrNull()?.id
        // A success with no items becomes Empty(null), so the screen shows the empty-search text
        // instead of an empty list; a failure keeps its throwable.
        when (val result = shopsInteractor.searchShops(
            cityId = cityId,
            isPendingShopAllowed = configurator.isPendingShopAllowed(),
            pageSize = PAGE_SIZE,
            query = query,
        )) {
            is Result.Success -> if (result.value.items.isEmpty()) UiState.Empty(null) else UiState.Success(result.value.items)
            is Result.Failure -> UiState.Failure(result.throwable)
        }
    }

    /**
     * The previous error is cleared first, so only the latest choice's error is shown.
     */
    fun selectShop(shopId: Int) {
        viewModelScope.launch {
            selectionError.value = null
            withContext(ioDispatcher) {
                // Passes hasChains and the pending-shop setting when choosing the shop, as the
                // selector's view model does.
                shopsInteractor.loadShopChains(shopId, shopsInteractor.hasChains(), configurator.isPendingShopAllowed())
            }
                .onSuccess { uiEvent.value = ShopChainUiEvent.GoHome }
                .onFailure { selectionError.value = it }
        }
    }

    private companion object {
        /**
         * Only one page of this size is requested per query.
         */
        const val PAGE_SIZE = 50
        /**
         * The wait before a non-empty query is searched.
         */
        const val SEARCH_DELAY_MS = 300L
    }
}
