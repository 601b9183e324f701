/*
 * Holds the offer screen's state: the offer observed from storage, the load state of refreshing
 * it, and the side effects of collecting its view bonuses. Writing REFRESH into refreshEvents runs
 * loadOffer, which may go on to collectBonuses. The favourite toggle and the pre-order counter
 * each launch their own coroutine. All arguments come from the bundle, and a missing key reads as
 * 0 or false.
 */
package ua.com.wl.presentation.screens.offer

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

/**
 * One offer ("offer_id") as a shop ("shop_id") sells it. Each refresh loads it; the first view of
 * an offer with bonuses for viewing collects them, once.
 */
class OfferFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val offersInteractor: OffersInteractor,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel(application) {

    private val offerId = bundle.getInt("offer_id")
    /**
     * This is 0 when absent. loadOffer then sends no shop, while the cart and shop calls still use
     * 0.
     */
    private val shopId = bundle.getInt("shop_id")
    val isCartEnabled = bundle.getBoolean("is_cart_enabled")
    val isPreOrderAllowed = bundle.getBoolean("is_pre_order_allowed")

    /**
     * Nothing here sets it, so it stays null until set from outside. Only true stops bonus
     * collection and hides the add-to-cart button.
     */
    val loginWithoutRegistration = MutableLiveData<Boolean?>()
    /**
     * Setting REFRESH from outside asks for a reload. The collector resets the value to NONE
     * before loading.
     */
    val refreshEvents = MutableStateFlow<UiEvent>(UiEvent.NONE)

    /**
     * This follows the stored offer independently of loadState, so an offer can be present while a
     * refresh has failed.
     */
    val offer = offersInteractor.observeOffer(offerId).asLiveData(viewModelCoroutineContext())
    val loadState = MutableLiveData<UiState<Unit>>(UiState.NONE)
    val sideEffects = MutableLiveData<UiState<Unit>>()

    init {
        viewModelScope.launch {
            refreshEvents.collect { event ->
                if (event != UiEvent.REFRESH) return@collect
                // A StateFlow drops a value equal to its current one. Resetting to NONE here is
                // what lets the next REFRESH emit again.
                refreshEvents.value = UiEvent.NONE
                loadOffer()
            }
        }
    }

    private suspend fun loadOffer() {
        loadState.value = UiState.Loading()
        // A shop id of 0 is sent as null.
        when (val result = offersInteractor.loadOffer(offerId, shopId.takeIf { it != 0 })) {
            is Result.Success -> {
                loadState.value = UiState.Success(Unit)
                val loaded = result.value
                // bonusesForView is text. For example, "5" becomes 5.0 and may trigger collection,
                // while null or a non-number becomes 0.0 and does not.
                val bonuses = loaded?.bonusesForView?.toDoubleOrNull() ?: 0.0
                // The !! cannot fail here, because bonuses above 0 is only possible when loaded is
                // non-null. Bonuses are collected only if they are uncollected and the user is not
                // a guest.
                if (bonuses > 0 && !loaded!!.isBonusesCollected && loginWithoutRegistration.value != true) collectBonuses()
            }
            is Result.Failure -> loadState.value = UiState.Failure(result.throwable)
        }
    }

    private suspend fun collectBonuses() {
        // BonusesCollecting is posted first. BonusesCollected then carries whether the call
        // succeeded and, on failure, its throwable.
        sideEffects.value = UiState.SideEffectState(UiState.IDLE, OfferUiState.BonusesCollecting)
        val result = offersInteractor.collectBonusesPerOfferView(offerId)
        sideEffects.value = UiState.SideEffectState(
            UiState.IDLE, OfferUiState.BonusesCollected(result is Result.Success, (result as? Result.Failure)?.throwable)
        )
    }

    /**
     * The choice uses isFavourite from the offer passed in, that is, the copy the screen showed
     * when it was tapped.
     */
    fun toggleFavourite(offer: Offer) {
        viewModelScope.launch {
            if (offer.isFavourite) offersInteractor.removeOfferFromFavourite(offer.id)
            else offersInteractor.addOfferToFavourite(offer.id)
        }
    }

    fun incOfferPreOrderCounter() {
        // This runs on the IO dispatcher with this screen's shopId, which is 0 when the bundle had
        // none.
        viewModelScope.launch(ioDispatcher) { cartInteractor.updateCartItem(shopId, offerId, null) }
    }

    /**
     * Suspends until the shop flow's first value arrives. That value may be null.
     */
    suspend fun loadShop(): Shop? = shopsInteractor.observeShop(shopId).first()

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OfferFragmentVM>
}
