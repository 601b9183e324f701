/*
 * Declares the Room access contract for Booking rows: suspend calls for one-shot reads and writes,
 * a PagingSource for paged lists, and a Flow for watching bookings as they change.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.booking.Booking

@Dao
interface BookingDao {
    suspend fun insertBooking(booking: Booking)

    suspend fun getBookingById(id: Int): Booking?

    fun getBookingsPaged(): PagingSource<Int, Booking>

    suspend fun getAllBookings(): List<Booking>

    fun observeBookings(id: Int): Flow<List<Booking>>

    suspend fun deleteAll()

    suspend fun updateBooking(booking: Booking)

    suspend fun deleteBooking(id: Int)
}
