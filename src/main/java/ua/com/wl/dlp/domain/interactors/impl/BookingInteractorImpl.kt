/*
 * Connects the booking HTTP API to the local database. Remote calls go through callApi, and on
 * success a BookingAssistant writes the returned data into the database. Reads, observation and
 * paging come from the booking DAO. pagedBookings builds a Pager whose remote mediator receives
 * this instance and the page-key store, while the paged rows themselves are read from the DAO.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.ExperimentalPagingApi
import javax.inject.Inject
import javax.inject.Singleton
import androidx.paging.Pager
import androidx.paging.PagingConfig
import ua.com.wl.dlp.data.api.BookingApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import kotlinx.coroutines.flow.map
import retrofit2.HttpException
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.booking.BookingException
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.impl.assistants.BookingAssistant
import ua.com.wl.dlp.domain.pagination.remote_mediators.booking.BookingsRemoteMediator

@Singleton
class BookingInteractorImpl @Inject constructor(
    errorsMapper: ErrorsMapper,
    private val bookingApi: BookingApiV2,
    private val database: UployalDatabase,
    private val pagingKeysStore: PagingKeysDataStore,
) : UseCase(errorsMapper), BookingInteractor {

    /**
     * Built from the same database that observeBooking and the pager read, so rows stored after
     * API calls show up there.
     */
    private val bookingAssistant: BookingAssistant = BookingAssistant(database)

    override suspend fun createBooking(
        request: BookingRequest
    ) = callApi({ bookingApi.createBooking(request) }, { response, error -> BookingException(error?.code, HttpException(response)) }).onSuccessSuspend { response ->
        response?.let {
            bookingAssistant.processBookedResponse(response = it)
        }
    }

    override suspend fun loadBooking(bookingId: Int) =
        callApi({ bookingApi.getBooking(bookingId) }, null).onSuccessSuspend { response ->
            response?.let {
                bookingAssistant.processBookingResponse(response = it)
            }
        }

    /**
     * initialPage serves both as the Pager's first key and as the mediator's starting page.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun pagedBookings(
        initialPage: Int,
        config: PagingConfig,
    ) = Pager(
        config = config,
        initialKey = initialPage,
        remoteMediator = BookingsRemoteMediator(initialPage, this, pagingKeysStore),
        pagingSourceFactory = { database.bookingDao().getBookingsPaged() }
    ).flow

    override suspend fun cancelBooking(bookingId: Int) =
        callApi({ bookingApi.cancelBooking(bookingId) }, null)
            .map { response ->
                response?.isSuccess ?: false
            }.onSuccessSuspend { isSuccess ->
                if (isSuccess) {
                    bookingAssistant.processBookingRejectedResponse(bookingId)
                }
            }

    /**
     * Emits the first matching row, or null while the booking is not stored.
     */
    override fun observeBooking(bookingId: Int) = database
        .bookingDao()
        .observeBookings(bookingId)
        .map { it.firstOrNull() }

    /**
     * Not an interface override; only the payload is passed on, and countPerPage is handed to the
     * assistant with it when storing.
     */
    suspend fun loadBookings(
        pageNumber: Int,
        countPerPage: Int,
    ) =
        callApi({ bookingApi.getBookings(pageNumber, countPerPage) }, null)
            .map { response -> response?.payload }
            .onSuccessSuspend { response ->
                response?.let {
                    bookingAssistant.processBookingsResponse(countPerPage, it)
                }
            }

    override suspend fun fetchBooking(bookingId: Int) =
        callQuery(database) {
            trySql {
                callUnsafeSelect { database.bookingDao().getBookingById(bookingId) }
            }
        }

    /**
     * Deletes only the local row; no API call is made.
     */
    override suspend fun deleteBooking(bookingId: Int) =
        callQuery(database) { trySql { database.bookingDao().deleteBooking(bookingId) } }

}
