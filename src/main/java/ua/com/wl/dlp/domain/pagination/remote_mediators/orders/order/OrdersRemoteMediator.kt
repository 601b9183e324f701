/*
 * Supplies the orders-specific hooks of AbsRemoteMediator: pages are fetched through
 * OrdersInteractorImpl.loadOrders, and the stored key is read, written and reset under one
 * "orders" entry.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.orders.order

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.impl.OrdersInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator

/**
 * Loads the consumer's purchases page by page into the orders table; the next page is kept under
 * the key "orders".
 */
class OrdersRemoteMediator(
    initialPage: Int,
    private val ordersInteractor: OrdersInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsRemoteMediator<PagedResponse<BaseOrderResponse>, BaseOrderResponse, Order>(initialPage) {

	override suspend fun resetKeys() {
		keysDataStore.setPagingKey("orders", null)
	}

	/**
	 * The interactor's result goes back to the base class unchanged.
	 */
	override suspend fun getLoadingResult(page: Int, pageSize: Int) = ordersInteractor.loadOrders(page, pageSize)

	/**
	 * A missing key reads as 0, so a key cleared by resetKeys comes back as 0, not null.
	 */
	override suspend fun getStoredKey(): Int = keysDataStore.getPagingKey("orders") ?: 0

	override suspend fun setStoredKey(page: Int) {
		keysDataStore.setPagingKey("orders", page)
	}
}
