package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.domain.Result

interface OrdersInteractor {

    /**
     * The consumer's purchases, from page [site].
     */
    fun pagedOrders(site: Int, pagingConfig: PagingConfig): Flow<PagingData<Order>>
    fun observeOrder(orderId: Int): Flow<Order?>
    /**
     * The consumer's pre-orders from the server, from page [site].
     */
    fun pagedOrderItems(site: Int, pagingConfig: PagingConfig): Flow<PagingData<BasePreOrderResponse>>

    /**
     * Unlike pagedOrders, this reads the stored last pre-order, without the server; null when
     * there is none.
     */
    suspend fun loadLastPreOrder(): LastPreOrder?
    suspend fun loadOrder(orderId: Int): Result<OrderResponse?>
    suspend fun loadPreOrders(page: Int, pageSize: Int): Result<PagedResponse<BasePreOrderResponse>?>
    /**
     * The pre-order as the server has it now, its payment state included.
     */
    suspend fun loadPreOrder(preOrderId: Int): Result<PreOrderResponse?>
    suspend fun rateOrder(orderId: Int, request: RateOrderRequest): Result<BaseOrderRateResponse?>

    suspend fun createPreOrder(request: PreOrderRequest): Result<PreOrderResponse?>
    suspend fun saveLastPreOrder(data: LastPreOrder)

}
