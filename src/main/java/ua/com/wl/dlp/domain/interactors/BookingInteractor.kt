/*
 * Declares the booking operations. The suspend calls return a Result, while observeBooking and
 * pagedBookings return Flows that callers collect.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.dlp.data.api.responses.booking.BookedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingDetailResponse
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.domain.Result

interface BookingInteractor {

    /**
     * observeBooking streams one booking, while fetchBooking loads the same id once.
     */
    suspend fun createBooking(request: BookingRequest): Result<BookedResponse?>
    suspend fun cancelBooking(bookingId: Int): Result<Boolean>
    fun observeBooking(bookingId: Int): Flow<Booking?>
    suspend fun fetchBooking(bookingId: Int): Result<Booking>
    /**
     * Unlike fetchBooking, this returns the server's detail response type, which may be null
     * inside the Result.
     */
    suspend fun loadBooking(bookingId: Int): Result<BookingDetailResponse?>
    suspend fun deleteBooking(bookingId: Int): Result<Unit>
    /**
     * The Flow starts at initialPage, and config sets the page size and prefetch for the paging
     * library.
     */
    fun pagedBookings(initialPage: Int, config: PagingConfig): Flow<PagingData<Booking>>
}
