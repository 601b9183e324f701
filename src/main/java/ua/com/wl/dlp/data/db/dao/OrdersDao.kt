package ua.com.wl.dlp.data.db.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.entities.orders.order.Order

/**
 * The consumer's purchases, by their server id.
 */
@Dao
interface OrdersDao {

    suspend fun hasOrder(id: Int): Boolean

    suspend fun getOrder(id: Int): Order?

    fun observeOrder(id: Int): Flow<Order?>

    suspend fun insert(order: Order)

    /**
     * Writes the order over the row of its local id.
     */
    suspend fun update(order: Order): Int

    suspend fun deleteAll()

    /**
     * The purchases of the list, in its order.
     */
    fun pagingSource(): PagingSource<Int, Order>
}
