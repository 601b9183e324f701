package ua.com.wl.dlp.data.db.dao

import androidx.room.Dao
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

@Dao
interface LastPreOrderDao {

    /**
     * Stores the pre-order over the one of the same id.
     */
    suspend fun insert(order: LastPreOrder)

    suspend fun get(id: Int): LastPreOrder?
}
