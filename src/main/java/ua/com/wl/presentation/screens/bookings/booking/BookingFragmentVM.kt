/*
 * Holds one reservation for the detail screen: a stored copy observed as LiveData, and server
 * reloads driven by uiEvent. Each value put into uiEvent, starting with LOAD, runs a new
 * loadBooking through switchMap and reports Loading, then Success or Failure, in uiStateData.
 * Cancelling runs separately in viewModelScope and reports through cancelState.
 */
package ua.com.wl.presentation.screens.bookings.booking

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

/**
 * One reservation (the "table_reservation_id" argument): the stored one as it changes, loaded
 * again from the server on LOAD and REFRESH; cancelling it.
 */
class BookingFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    application: Application,
    val configurator: Configurator,
    private val bookingInteractor: BookingInteractor,
) : StatelessFragmentViewModel(application) {

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<BookingFragmentVM>

    /**
     * Bundle.getInt gives 0 when the key is absent.
     */
    private val bookingId = extras.getInt("table_reservation_id")

    val pendingShopAllowed = configurator.isPendingShopAllowed()

    val bookingData: LiveData<Booking?> = bookingInteractor.observeBooking(bookingId).asLiveData(viewModelCoroutineContext())

    /**
     * Starts at LOAD, so the first observer of uiStateData triggers the first load.
     */
    val uiEvent = MutableLiveData<UiEvent>(UiEvent.LOAD)

    /**
     * switchMap drops the previous liveData block as a source, so an older load's results stop
     * reaching uiStateData.
     */
    val uiStateData: LiveData<UiState<Unit>> = uiEvent.switchMap {
        liveData {
            emit(UiState.Loading())
            bookingInteractor.loadBooking(bookingId)
                .onSuccessSuspend { emit(UiState.Success(Unit)) }
                .onFailureSuspend { emit(UiState.Failure(it)) }
        }
    }

    /** The cancelling: Loading, then Success or Failure. */
    val cancelState = MutableLiveData<UiState<Unit>>(UiState.NONE)

    fun cancelBooking() {
        viewModelScope.launch {
            cancelState.value = UiState.Loading(true)
            val result = bookingInteractor.cancelBooking(bookingId)
            // Any result other than Result.Failure counts as success.
            cancelState.value = (result as? Result.Failure)?.let { UiState.Failure(it.throwable) } ?: UiState.Success(Unit)
        }
    }
}
