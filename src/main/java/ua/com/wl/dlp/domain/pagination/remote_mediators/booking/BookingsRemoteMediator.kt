/*
 * Loads booking pages through the booking interactor and saves the next page number in the
 * paging-keys data store under the fixed "bookings" key.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.booking

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingItemResponse
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.impl.BookingInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator

class BookingsRemoteMediator(
    initialPage: Int,
    private val bookingInteractor: BookingInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsRemoteMediator<PagedResponse<BookingItemResponse>, BookingItemResponse, Booking>(initialPage) {
	override suspend fun resetKeys() {
		keysDataStore.setPagingKey("bookings", null)
	}

	override suspend fun getLoadingResult(
		page: Int,
		pageSize: Int
	): Result<PagedResponse<BookingItemResponse>?> {
		return bookingInteractor.loadBookings(page, pageSize)
	}

	override suspend fun getStoredKey(): Int {
		// With no stored key this returns 0, which is below any positive initialPage, so an append
		// after resetKeys ends pagination.
		return keysDataStore.getPagingKey("bookings") ?: 0
	}

	override suspend fun setStoredKey(page: Int) {
		keysDataStore.setPagingKey("bookings", page)
	}
}
