/*
 * Declares Retrofit suspend endpoints for orders (listing, detail and rating) and for pre-orders
 * (listing, detail and creation), each wrapped in DataResponse. Every path here lacks a leading
 * slash, so Retrofit resolves it against the base URL's path rather than the host root, unlike
 * most of the other API interfaces.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse

interface OrdersApiV2 {

    @GET("api/mobile/v2/order/")
    suspend fun getOrders(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseOrderResponse>>>

    @GET("api/mobile/v2/order/{order_id}/")
    suspend fun getOrder(
        @Path("order_id") orderId: Int
    ): Response<DataResponse<OrderResponse>>

    /**
     * Both the path id and the RateOrderRequest body are required, and the reply is a
     * BaseOrderRateResponse, not the order itself.
     */
    @POST("api/mobile/v2/order/{order_id}/rate/")
    suspend fun rateOrder(
        @Path("order_id") orderId: Int,
        @Body request: RateOrderRequest
    ): Response<DataResponse<BaseOrderRateResponse>>

    @GET("api/mobile/v2/pre-order/")
    suspend fun getPreOrders(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BasePreOrderResponse>>>

    @GET("api/mobile/v2/pre-order/{pre_order_id}/")
    suspend fun getPreOrder(
        @Path("pre_order_id") preOrderId: Int
    ): Response<DataResponse<PreOrderResponse>>

    /**
     * Creation posts to the list path and returns the same PreOrderResponse type as getPreOrder.
     */
    @POST("api/mobile/v2/pre-order/")
    suspend fun createPreOrder(
        @Body request: PreOrderRequest
    ): Response<DataResponse<PreOrderResponse>>
}
