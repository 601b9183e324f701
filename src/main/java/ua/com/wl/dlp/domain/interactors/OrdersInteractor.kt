package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

interface OrdersInteractor {

    fun pagedOrders(consumerId: Int, config: PagingConfig): Flow<PagingData<*>>
    fun observeOrder(orderId: Int): Flow<*>
    /**
     * Items are paged within one order, keyed by orderId rather than consumerId.
     */
    fun pagedOrderItems(orderId: Int, config: PagingConfig): Flow<PagingData<*>>

    /**
     * Unlike pagedOrders, loadOrders takes no consumerId, so the caller does not choose the
     * consumer.
     */
    suspend fun loadOrders(): Any?
    suspend fun getOrder(orderId: Int): Any?
    suspend fun cancelOrder(orderId: Int, reason: Int): Any?
    suspend fun repeatOrder(orderId: Int): Any?
    suspend fun rateOrder(orderId: Int, request: RateOrderRequest): Any?

    suspend fun createPreOrder(request: PreOrderRequest): Any?
    suspend fun saveLastPreOrder(data: LastPreOrder): Any?

}
