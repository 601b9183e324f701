package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.OrdersApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.data.api.requests.orders.pre_order.PreOrderRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.impl.assistants.OrdersAssistant
import ua.com.wl.dlp.domain.pagination.remote_mediators.orders.order.OrdersRemoteMediator

class OrdersInteractorImpl(
    errorsMapper: ErrorsMapper,
    val ordersApi: OrdersApiV2,
    val database: UployalDatabase,
    val pagingKeysStore: PagingKeysDataStore,
) : UseCase(errorsMapper), OrdersInteractor {

    val assistant: OrdersAssistant = OrdersAssistant(database)

    override suspend fun loadPreOrder(id: Int) =
        callApi({ ordersApi.getPreOrder(id) }, null)
            .map { it.data }

    @OptIn(ExperimentalPagingApi::class)
    override fun ordersPagingData(id: Int, config: PagingConfig): Flow<PagingData<Order>> {
        // The pager reads only from ordersDao. OrdersRemoteMediator gets this interactor and the
        // keys store so it can load more pages when the cached list reaches an edge.
        val pager = Pager(
            config = config,
            initialKey = id,
            remoteMediator = OrdersRemoteMediator(id, this, pagingKeysStore),
            pagingSourceFactory = { database.ordersDao().pagingSource() },
        )
        return pager.flow
    }

    override suspend fun loadPreOrders(pageNumber: Int, countPerPage: Int) =
        callApi({ ordersApi.getPreOrders(pageNumber, countPerPage) }, null)
            .map { it.data }

    override suspend fun rateOrder(id: Int, request: RateOrderRequest) =
        callApi({ ordersApi.rateOrder(id, request) }, null)
            .map { it.data }
            .onSuccessSuspend { result -> result?.let { assistant.processOrderRateResponse(it) } }

    override suspend fun saveLastPreOrder(order: LastPreOrder) {
        database.preOrdersDao().insert(order)
    }

    override suspend fun createPreOrder(request: PreOrderRequest) =
        callApi({ ordersApi.createPreOrder(request) }, { it })
            .map { it.data }

    override suspend fun loadOrder(id: Int) =
        callApi({ ordersApi.getOrder(id) }, null)
            .map { it.data }
            .onSuccessSuspend { result -> result?.let { assistant.processOrderResponse(it) } }

    override fun observeOrder(id: Int) = database.ordersDao().observeOrder(id)

    suspend fun loadOrders(pageNumber: Int, countPerPage: Int) =
        callApi({ ordersApi.getOrders(pageNumber, countPerPage) }, null)
            .map { it.data }
            .onSuccessSuspend { result ->
                result?.let { assistant.processOrdersResponse(it) }
            }

    override suspend fun loadLastPreOrders() = database.preOrdersDao().page(1)

    /**
     * With no remote mediator, this list holds only what is already in preOrdersDao. Nothing here
     * fetches pre-orders from the API.
     */
    override fun preOrdersPagingData(id: Int, config: PagingConfig) =
        Pager(
            config = config,
            initialKey = id,
            remoteMediator = null,
            pagingSourceFactory = { database.preOrdersDao().pagingSource() },
        ).flow

    // Reads the cached order only when it is present in the database.
    private suspend fun fetchOrder(orderId: Int) =
        trySql {
            ifExists(
                { database.ordersDao().exists(orderId) },
                { unsafe { database.ordersDao().findOrder(orderId) } },
            )
        }
}
