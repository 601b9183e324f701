/*
 * Retrofit calls for the signed-in consumer's history. None carries the permit header, so the
 * authorization interceptor adds the stored bearer token to each. Both lists page with page and
 * page_size, and the read call sends back ids taken from those lists.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.history.NotificationsReadRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationsResponse
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse

/**
 * The consumer's transactions and messages, newest first.
 */
interface HistoryApiV2 {

    /**
     * Retrofit leaves a null page or pageSize out of the query. PagedResponse.nextPage gives the
     * page to ask for next.
     */
    @GET("/api/mobile/v2/consumer/transaction/")
    suspend fun loadTransactionsHistory(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<TransactionResponse>>>

    @GET("/api/mobile/v2/consumer/notification/")
    suspend fun loadNotificationsHistory(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<NotificationsResponse>>

    /**
     * BaseResponse carries only the success flag, with no data.
     */
    @POST("/api/mobile/v2/consumer/notification/read/")
    suspend fun markNotificationsAsRead(
        @Body request: NotificationsReadRequest
    ): Response<BaseResponse>
}
