/*
 * Keeps the bookings list state: a paging UI state flow that starts at NONE, and a paged bookings
 * stream taken from the interactor.
 */
package ua.com.wl.presentation.screens.bookings

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.defaultPagingConfig

class BookingsFragmentVM @Inject constructor(
    application: Application,
    bookingInteractor: BookingInteractor
) : StatelessFragmentViewModel(application) {
    val uiState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)
    /**
     * The stream starts at page 1, and cachedIn keeps the loaded pages in viewModelScope, so
     * collecting it again reuses them until the view model is cleared.
     */
    val pagingData = bookingInteractor.pagedBookings(1, defaultPagingConfig())
        .cachedIn(viewModelScope)
}
