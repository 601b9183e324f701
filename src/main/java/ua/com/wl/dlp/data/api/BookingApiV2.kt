/*
 * Declares the Retrofit suspend endpoints for listing, creating, fetching and cancelling
 * reservations, where one reservation URL serves GET for the detail and DELETE for cancelling. The
 * list wraps its pages in DataResponse, while the create and detail calls return their response
 * types directly without that envelope.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingDetailResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingItemResponse

interface BookingApiV2 {

    /**
     * Retrofit leaves a null page or page_size out of the query string, so passing null sends no
     * paging parameter.
     */
    @GET("/api/mobile/v2/reservation/")
    suspend fun getBookings(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BookingItemResponse>>>

    @POST("/api/mobile/v2/reservation/")
    suspend fun createBooking(
        @Body booking: BookingRequest
    ): Response<BookedResponse>

    @GET("/api/mobile/v2/reservation/{booking_id}/")
    suspend fun getBooking(
        @Path("booking_id") bookingId: Int
    ): Response<BookingDetailResponse>

    @DELETE("/api/mobile/v2/reservation/{booking_id}/")
    suspend fun cancelBooking(
        @Path("booking_id") bookingId: Int
    ): Response<BaseResponse>
}
