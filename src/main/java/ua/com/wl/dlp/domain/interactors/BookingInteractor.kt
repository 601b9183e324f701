package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest

interface BookingInteractor {

    /**
     * Every call returns Any?. observeBooking streams one booking, while fetchBooking loads the
     * same id once.
     */
    suspend fun createBooking(request: BookingRequest): Any?
    suspend fun cancelBooking(bookingId: Int): Any?
    fun observeBooking(bookingId: Int): Flow<*>
    suspend fun fetchBooking(bookingId: Int): Any?
    suspend fun deleteBooking(bookingId: Int): Any?
    fun pagedBookings(consumerId: Int, config: PagingConfig): Flow<PagingData<*>>
}
