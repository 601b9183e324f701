/*
 * Wraps the orders and pre-orders API and the local database behind OrdersInteractor. Each remote
 * call goes through the inherited callApi and is reduced to its payload. For single orders,
 * ratings and order pages, a non-null payload is then handed to an OrdersAssistant built on this
 * class's database. The orders list pages out of the orders DAO, while OrdersRemoteMediator, given
 * this interactor and the paging-keys store, loads it from the network. Pre-order pages come
 * straight from the API through an AbsPagingSource.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.ExperimentalPagingApi
import javax.inject.Inject
import javax.inject.Singleton
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.OrdersApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.orders.pre_order.PreOrderCreationException
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.impl.assistants.OrdersAssistant
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource
import ua.com.wl.dlp.domain.pagination.remote_mediators.orders.order.OrdersRemoteMediator

@Singleton
class OrdersInteractorImpl @Inject constructor(
    errorsMapper: ErrorsMapper,
    val ordersApi: OrdersApiV2,
    val database: UployalDatabase,
    val pagingKeysStore: PagingKeysDataStore,
) : UseCase(errorsMapper), OrdersInteractor {

    /**
     * Created here from the injected database rather than injected itself, so the assistant and
     * this class share one database instance.
     */
    val assistant: OrdersAssistant = OrdersAssistant(database)

    override suspend fun loadPreOrder(preOrderId: Int) =
        callApi({ ordersApi.getPreOrder(preOrderId) }, null)
            .map { it?.payload }

    @OptIn(ExperimentalPagingApi::class)
    override fun pagedOrders(site: Int, pagingConfig: PagingConfig): Flow<PagingData<Order>> {
        // The factory lambda builds a new DAO paging source on each call, since Pager needs a
        // fresh source after every invalidation.
        val pager = Pager(
            config = pagingConfig,
            remoteMediator = OrdersRemoteMediator(site, this, pagingKeysStore),
            pagingSourceFactory = { database.ordersDao().pagingSource() },
        )
        return pager.flow
    }

    override suspend fun loadPreOrders(page: Int, pageSize: Int) =
        callApi({ ordersApi.getPreOrders(page, pageSize) }, null)
            .map { it?.payload }

    /**
     * The assistant runs only for a non-null payload; a null payload is still returned as success,
     * without calling the assistant.
     */
    override suspend fun rateOrder(orderId: Int, request: RateOrderRequest) =
        callApi({ ordersApi.rateOrder(orderId, request) }, null)
            .map { it?.payload }
            .onSuccessSuspend { result -> result?.let { assistant.processOrderRateResponse(orderId, it) } }

    override suspend fun saveLastPreOrder(data: LastPreOrder) {
        database.lastPreOrderDao().insert(data)
    }

    /**
     * The second lambda turns a failed response into PreOrderCreationException, carrying the
     * parsed error code (null when error is null) and an HttpException built from that response.
     */
    override suspend fun createPreOrder(request: PreOrderRequest) =
        callApi({ ordersApi.createPreOrder(request) }, { response, error -> PreOrderCreationException(error?.code, HttpException(response)) })
            .map { it?.payload }

    override suspend fun loadOrder(orderId: Int) =
        callApi({ ordersApi.getOrder(orderId) }, null)
            .map { it?.payload }
            .onSuccessSuspend { result -> result?.let { assistant.processOrderResponse(it) } }

    override fun observeOrder(orderId: Int) = database.ordersDao().observeOrder(orderId)

    /**
     * This is not an interface override; each successfully loaded page is also passed to the
     * assistant before being returned.
     */
    suspend fun loadOrders(pageNumber: Int, countPerPage: Int) =
        callApi({ ordersApi.getOrders(pageNumber, countPerPage) }, null)
            .map { it?.payload }
            .onSuccessSuspend { result ->
                result?.let { assistant.processOrdersResponse(it) }
            }

    override suspend fun loadLastPreOrder() = database.lastPreOrderDao().get(1)

    override fun pagedOrderItems(site: Int, pagingConfig: PagingConfig) =
        Pager(pagingConfig, site) {
            object : AbsPagingSource<BasePreOrderResponse>(site) {
                override suspend fun load(page: Int, pageSize: Int) = loadPreOrders(page, pageSize)
            }
        }.flow

    // Reads the cached order only when it is present in the database.
    private suspend fun fetchOrder(orderId: Int) =
        trySql {
            callExists(
                { database.ordersDao().hasOrder(orderId) },
                { callUnsafeSelect { database.ordersDao().getOrder(orderId) } },
            )
        }
}
