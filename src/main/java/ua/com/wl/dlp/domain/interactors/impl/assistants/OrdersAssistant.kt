/*
 * Stores server responses about orders in the local Room database, running each call in one
 * transaction so the existence check and the write see the same table state. A single order
 * response is inserted when its id is new, or otherwise built from the stored row and written
 * back. A rating response only touches an order already stored. A paged list clears the table on
 * page 1, then inserts or updates each item with a position taken from the page, page size and
 * item index, so pages need to arrive starting from 1.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.orders.order.BaseOrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.OrderResponse
import ua.com.wl.dlp.data.api.responses.orders.order.rate.BaseOrderRateResponse
import ua.com.wl.dlp.data.api.responses.orders.order.toOrder
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.utils.calculatePosition

class OrdersAssistant(private val database: UployalDatabase) {

    /**
     * A rating for an order id not stored locally is dropped without error.
     */
    suspend fun processOrderRateResponse(orderId: Int, response: BaseOrderRateResponse) {
        database.withTransaction {

            if (!database.ordersDao().hasOrder(orderId)) {
                return@withTransaction
            }

            val order = database.ordersDao().getOrder(orderId)

            if (order != null) {
                val dao = database.ordersDao()
                val updatedOrder = order.copy(
                    rate = OrderRate(
                        response.rate,
                        response.comment
                    )
                )
                // copy() does not carry the local id, which lives outside the constructor
                updatedOrder.localId = order.localId
                dao.update(updatedOrder)
            }
        }
    }

    suspend fun processOrderResponse(response: OrderResponse) {
        database.withTransaction {
            if (!database.ordersDao().hasOrder(response.id)) {
                database.ordersDao().insert(response.toOrder(null))
            } else {
                // The stored row is passed to toOrder here, while the insert branch passes null.
                val order = database.ordersDao().getOrder(response.id)
                database.ordersDao().update(response.toOrder(order))
            }
        }
    }

    suspend fun processOrdersResponse(pagedResponse: PagedResponse<BaseOrderResponse>) {
        database.withTransaction {
            // A response missing its page number or limit is skipped whole, so no rows are deleted
            // or written.
            val page = pagedResponse.page ?: return@withTransaction
            val pageSize = pagedResponse.limit ?: return@withTransaction

            if (page == 1) {
                // Only page 1 wipes the table, so later pages add to what earlier pages stored.
                database.ordersDao().deleteAll()
            }

            pagedResponse.items.forEachIndexed { responseIndex, response ->
                val position = calculatePosition(page, pageSize, responseIndex)

                if (database.ordersDao().hasOrder(response.id)) {
                    val existingOrder = database.ordersDao().getOrder(response.id)
                    database.ordersDao().update(response.toOrder(position, existingOrder))
                } else {
                    database.ordersDao().insert(response.toOrder(position, null))
                }
            }
        }
    }

}
