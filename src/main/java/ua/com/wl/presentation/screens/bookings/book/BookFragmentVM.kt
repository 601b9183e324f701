/*
 * Backs a booking screen. It keeps the user's booking parameters on the current shop record, which
 * is saved through the shops interactor, and submits them as a booking request. UI actions go
 * through sendUiEvent into a shared flow, which is collected only after onStart launches the
 * collector. Each event edits and re-saves the shop's booking params, deletes them, or checks the
 * date and time and posts a booking. Handlers re-fetch the shop through fetchShop each time, and
 * the outcome reaches the view through uiState.
 */
package ua.com.wl.presentation.screens.bookings.book

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.emitFailure
import ua.com.wl.core.extensions.getCurrentState
import ua.com.wl.core.extensions.setEmptyLiveState
import ua.com.wl.core.extensions.setLiveIdleState
import ua.com.wl.core.extensions.setLiveSuccessState
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.toBookingRequest
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.applyBookingParams
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import javax.inject.Inject
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.compareDates
import ua.com.wl.utils.currentDateTime
import kotlinx.coroutines.flow.emptyFlow
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.convertTime
import ua.com.wl.delikat.R

class BookFragmentVM @Inject constructor(
  application: Application,
  private val configurator: Configurator,
  private val shopsInteractor: ShopsInteractor,
  private val bookingInteractor: BookingInteractor,
  businessDataStore: BusinessDataStore,
) : StatelessFragmentViewModel(application), DefaultLifecycleObserver {

  val hasChains = shopsInteractor.hasChains()

  /**
   * A shared flow with no replay. Events emitted while no collector is running, such as before the
   * first onStart, are dropped.
   */
  private val uiEvents = MutableSharedFlow<BookUiEvent>()

  val uiState = MutableLiveData<UiState<BookUiState>>()

  val businessData: LiveData<BusinessInfoPrefs?> = businessDataStore.businessInfoFlow().asLiveData(viewModelCoroutineContext())

  /**
   * flatMapLatest switches to the shop whose id the latest chain carries. A null chain maps to an
   * empty flow, so the LiveData keeps its previous shop.
   */
  val shopLiveData = shopsInteractor.observeShopChains(hasChains, configurator.isPendingShopAllowed())
    .flatMapLatest { chain ->
      if (chain == null) {
        emptyFlow()
      } else {
        shopsInteractor.observeShop(chain.shopId)
      }
    }
    .asLiveData(viewModelCoroutineContext())

  val chainsLiveData = shopsInteractor.observeAllShopChains()
    .flatMapLatest { chain ->
      val chainId = chain?.chainId
      if (chainId != null) {
        shopsInteractor.observeChain(chainId)
      } else {
        emptyFlow()
      }
    }
    .asLiveData(viewModelCoroutineContext())

  val fetchedShop = MutableLiveData<Shop?>()

  val comment = MutableStateFlow("")

  /**
   * Registered with observeForever in init so shopLiveData stays active without a view. It is
   * removed in onCleared.
   */
  private val shopObserver = BookShopObserver(this)

  private var eventsJob: Job? = null

  init {
    // Filled once, at construction, from a fresh fetch.
    viewModelScope.launch { fetchedShop.value = fetchShop() }
    shopLiveData.observeForever(shopObserver)
  }

  override fun onStart(owner: LifecycleOwner) {
    // Without this guard, a repeated onStart would start a second collector, and each event would
    // then be handled twice.
    if (eventsJob?.isActive == true) return
    eventsJob = viewModelScope.launch {
      uiEvents.collect { event ->
        if (event == null) return@collect
        when (event) {
          is BookUiEvent.SUBMIT -> {
            // Runs in its own coroutine, so the collector can keep receiving events while the shop
            // is fetched and the booking is posted.
            viewModelScope.launch {
              val shop = fetchShop()
              // Sets idle, wraps the current state in an Alert side effect, then always empties
              // the state so the alert shows only once.
              val showSideEffectAlert: (String, String) -> Unit = { title, message ->
                uiState.setLiveIdleState()
                try {
                  uiState.getCurrentState()?.let { currentState ->
                    uiState.setLiveValue(
                      UiState.SideEffectState(
                        state = currentState, sideEffect = BookUiState.Alert(title, message)
                      )
                    )
                  }
                } finally {
                  uiState.setEmptyLiveState()
                }
              }
              if (shop != null) {
                shop.bookingParams?.let { bookingParams ->
                  val time = bookingParams.time?.let { it.convertTime(configurator.usesTwelveHourFormat()) }
                  // Builds a string in the "yyyy-MM-dd HH:mm" shape that compareDates parses. The
                  // time is converted first according to the twelve-hour setting.
                  val inputDate = "${bookingParams.date} $time"
                  val currentDate = currentDateTime("yyyy-MM-dd HH:mm", null)
                  val result = compareDates(
                    pattern = "yyyy-MM-dd HH:mm",
                    date = inputDate,
                    other = currentDate
                  )
                  // A reservation time that is already in the past is rejected with a warning
                  if (!result.error()) {
                    // If the comparison reports an error, nothing is shown and nothing is
                    // submitted.
                    if (result.before()) {
                      showSideEffectAlert(
                        getStringRes(R.string.WARNING), getStringRes(R.string.WRONG_RESERVATION_TIME_MESSAGE)
                      )
                    } else {
                      submitBooking(shop.id, bookingParams)
                    }
                  }
                }
              }
            }
          }
          is BookUiEvent.CANCEL -> {
            // Cancel clears the comment and resets the stored params to the defaults.
            comment.value = ""
            updateBookingParams(currentBookingParams())
          }
          is BookUiEvent.DELETE -> deleteBooking()
          else -> {
            // Each field event copies the shop's current params with one field changed.
            val shop = fetchShop()
            val bookingParams = if (shop == null) {
              null
            } else {
              val bookingParams = shop.bookingParams
              when (event) {
                is BookUiEvent.Date -> bookingParams?.copy(date = null)
                is BookUiEvent.TimeFrom -> bookingParams?.copy(time = null)
                is BookUiEvent.DateAndTimeFrom -> bookingParams?.copy(
                  date = event.date, time = event.time
                )
                is BookUiEvent.TimeUntil -> bookingParams?.copy(timeUntil = null)
                is BookUiEvent.GuestsCount -> bookingParams?.copy(guestsCount = event.count)
                is BookUiEvent.ChildGuestsCount -> bookingParams?.copy(childGuestsCount = "0")
                is BookUiEvent.SmokingPlace -> bookingParams?.copy(smokingPlace = false)
                is BookUiEvent.Comment -> bookingParams?.copy(comment = event.comment)
                else -> currentBookingParams()
              }
            }
            // When there is no shop or no stored params, the defaults are saved instead.
            updateBookingParams(bookingParams ?: currentBookingParams())
          }
        }
      }
    }
  }

  override fun onCleared() {
    shopLiveData.removeObserver(shopObserver)
  }

  fun currentBookingParams(): BookingParams {
    // Example: a maxGuests of 4 gives guestsCount "4". With no shop or no configuration it falls
    // back to "1".
    val guestsCount = shopLiveData.value?.permissions?.reservationConfiguration?.maxGuests ?: 1
    return BookingParams(isFlexible = null, guestsCount = guestsCount.toString(), childGuestsCount = null)
  }

  /**
   * Suspends and must be called from a coroutine. Saving the shop with null params removes the
   * draft booking.
   */
  suspend fun deleteBooking() {
    val shop = fetchShop()
    if (shop != null) {
      shop.bookingParams = null
      shopsInteractor.saveShop(shop)
    }
  }

  private suspend fun fetchShop(): Shop? {
    // Refreshes the shop chains, then loads the schedule of the selected chain's shop. A failure
    // at either step yields null.
    return shopsInteractor
      .refreshShopChains(hasChains, configurator.isPendingShopAllowed())
      .getOrNull()?.let { shopChain ->
        shopsInteractor.getShopSchedule(shopChain.shopId).getOrNull()
      }
  }

  fun sendUiEvent(event: BookUiEvent) {
    viewModelScope.launch {
      uiEvents.emit(event)
    }
  }

  /**
   * Runs asynchronously. Callers cannot rely on the shop being saved when this returns.
   */
  fun updateBookingParams(
    bookingParams: BookingParams
  ) {
    viewModelScope.launch {
      val shop = fetchShop()
      shop?.let {
        // Normalises missing values before comparing. For example, the defaults from
        // currentBookingParams (isFlexible null, childGuestsCount null) are stored as true and
        // "0".
        val bookingParamsNonNull = when {
          bookingParams.isFlexible == null -> bookingParams.copy(isFlexible = true)
          else -> bookingParams
        }.let {
          when {
            it.childGuestsCount == null -> it.copy(childGuestsCount = "0")
            else -> it
          }
        }
        // Skips the save when the normalised params equal the stored ones.
        if (bookingParamsNonNull != shop.bookingParams) {
          shop.applyBookingParams(bookingParamsNonNull)
          shopsInteractor.saveShop(shop)
        }
      }
    }
  }

  private fun submitBooking(shopId: Int, bookingParams: BookingParams) {
    viewModelScope.launch {
      // Shows loading before the request, which runs on ioDispatcher.
      uiState.setLiveValue(UiState.Loading(false))
      withContext(ioDispatcher) {
        bookingInteractor.createBooking(shopId.toBookingRequest(bookingParams, configurator))
      }.onStatus {
        // The first onStatus resets to idle before the outcome is set. The last one empties the
        // state afterwards, so success and failure are delivered once. A success with a null
        // response sets no success state.
        uiState.setLiveIdleState()
      }.onSuccess { response ->
        response?.let { uiState.setLiveSuccessState(BookUiState.Created(it.id)) }
      }.onFailure { throwable ->
        uiState.setLiveValue(UiState.Failure(throwable))
      }.onStatus {
        uiState.setEmptyLiveState()
      }
    }
  }
}
