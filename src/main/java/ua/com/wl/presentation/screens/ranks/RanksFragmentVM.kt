/*
 * Loads the consumer's ranks for a ranks screen and reports the load's progress as UI state.
 * uiState is a LiveData that collects uiEvent, and the LOAD and REFRESH events each run loadRanks.
 * loadRanks emits a loading state, fetches ranks on the IO dispatcher for the device language, and
 * maps them. It then publishes them into mutableRanks and emits success or failure. Assigning a
 * new value to uiEvent is how a reload gets triggered.
 */
package ua.com.wl.presentation.screens.ranks

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import java.util.Locale
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.emitEmpty
import ua.com.wl.core.extensions.emitFailure
import ua.com.wl.core.extensions.emitLoading
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.core.extensions.setNoEvent
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

class RanksFragmentVM @Inject constructor(
  application: Application,
  private val consumerInteractor: ConsumerInteractor,
  val configurator: Configurator,
) : StatelessFragmentViewModel(application) {

  val ranks = consumerInteractor.observeProfile().asLiveData(viewModelCoroutineContext())

  val isLoading = MutableStateFlow(false)

  /**
   * Whether the explanation of the ranks is shown (the toolbar's info item sets it).
   */
  val showInfo = MutableStateFlow(false)

  val uiEvent = MutableStateFlow<UiEvent>(UiEvent.LOAD)

  /**
   * The block runs only while uiState has active observers and is cancelled 5000 ms after the last
   * one leaves. collectLatest cancels a load still in flight when a newer event arrives.
   */
  val uiState: LiveData<UiState<Unit>> = liveData(viewModelCoroutineContext(), 5000L) {
    uiEvent.collectLatest { event ->
      when (event) {
        UiEvent.NONE -> Unit
        UiEvent.LOAD -> loadRanks(true, this)
        UiEvent.REFRESH -> loadRanks(false, this)
        else -> Unit
      }
    }
  }

  val mutableRanks = MutableLiveData<List<RankResponse>>()

  /**
   * isInitial is true for LOAD and false for REFRESH and is passed through to emitLoading.
   */
  private suspend fun loadRanks(isInitial: Boolean, liveData: LiveDataScope<UiState<Unit>>) {
    liveData.emitLoading(isInitial)
    withContext(ioDispatcher) {
      consumerInteractor.loadRanks(Locale.getDefault().language)
    }.map { it.mapRanks() }
      .onSuccessSuspend {
        // The list is published before the success state is emitted.
        mutableRanks.setLiveValue(it)
        liveData.emit(UiState.Success(Unit))
      }
      .onFailureSuspend { liveData.emitFailure(it) }
      .onStatusSuspend { uiEvent.setNoEvent().also { liveData.emitEmpty() } }
  }
}
