/*
 * Reads the chain id once from the assisted bundle and exposes two LiveData values built from
 * ShopsInteractor. chain follows the stored chain, while shops runs a one-shot load when first
 * observed: it emits Loading, requests the chain by id, looks up the native city, then searches
 * the chain's shops in it and ends in Success or Failure.
 */
package ua.com.wl.presentation.screens.chain

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiState

/**
 * The chain ("chain_id", loaded and stored for [chain]) and its shops in the consumer's city.
 */
class ChainFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    application: Application,
    configurator: Configurator,
    shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel(application) {

    /**
     * Lets the DI graph build this view model with the fragment's extras as its Bundle.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ChainFragmentVM>

    /**
     * Bundle.getInt returns 0 when "chain_id" is absent.
     */
    val chainId = extras.getInt("chain_id")

    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val chain = shopsInteractor.observeChain(chainId).asLiveData(viewModelCoroutineContext())

    /**
     * The liveData builder starts the block when the LiveData gets its first active observer;
     * after it completes, it does not run again on later observers.
     */
    val shops = liveData<UiState<List<Shop>>>(viewModelCoroutineContext()) {
        emit(UiState.Loading())
        /**
         * The result is dropped and the call is awaited before the search, so it finishes whether
         * or not the search succeeds.
         */
        shopsInteractor.getChainById(chainId)
        /**
         * If the native city lookup fails, or its value is null, the search runs with a null city.
         */
        val cityId = shopsInteractor.getNativeCity().getOrNull()?.id
        /**
         * Only one page is requested, so at most PAGE_SIZE shops are shown.
         */
        shopsInteractor.searchShops(cityId, chainId, configurator.isPendingShopAllowed(), pageSize = PAGE_SIZE)
            .onSuccessSuspend { emit(UiState.Success(it.items)) }
            .onFailureSuspend { emit(UiState.Failure(it)) }
    }

    private companion object {
        const val PAGE_SIZE = 60
    }
}
