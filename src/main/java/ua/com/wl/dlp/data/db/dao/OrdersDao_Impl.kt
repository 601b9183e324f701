/*
 * Stores orders with their shop, rating and receipt as JSON text, and stores the last pre-order
 * with its payment info the same way. Each order row has two keys: the server id, used by the
 * lookups, and local_id, which only update matches and which inserts never write. Only orders with
 * a non-negative position reach the paged list, in ascending position.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto
import ua.com.wl.dlp.data.db.DbJson
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.OrderShop
import ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate.OrderRate
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder

/**
 * DAO over the `orders` table; the shop, the rating and the receipt are stored as JSON text.
 */
@Suppress("ktlint")
public class OrdersDao_Impl(
  __db: UployalDatabase_Impl,
) : OrdersDao {
  public val __db: UployalDatabase_Impl = __db

  public override suspend fun hasOrder(id: Int): Boolean =
      selectSuspend(__db, "SELECT EXISTS(SELECT * FROM orders WHERE id = ?)", id) { it.existsResult() }

  public override suspend fun getOrder(id: Int): Order? =
      selectSuspend(__db, "SELECT * FROM orders WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readOrder(it) else null }

  public override fun observeOrder(id: Int): Flow<Order?> =
      selectFlow(__db, arrayOf("orders"), "SELECT * FROM orders WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readOrder(it) else null }

  public override suspend fun insert(order: Order) {
    // A plain INSERT: a conflicting row makes SQLite throw, and executeUpdate rolls back. local_id
    // is left to the table.
    executeUpdate(__db, "INSERT INTO `orders` (`id`,`number`,`date`,`shop`,`total_price`,`bonuses_earned`,`bonuses_spent`,`rate`,`receipt`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?)",
        *orderArgs(order))
  }

  /**
   * Ten values come from orderArgs, then localId for the WHERE. An order whose localId matches no
   * row changes nothing and returns 0.
   */
  public override suspend fun update(order: Order): Int = executeUpdate(
    __db,
    "UPDATE orders SET id = ?, number = ?, date = ?, shop = ?, total_price = ?, bonuses_earned = ?, bonuses_spent = ?, rate = ?, receipt = ?, position = ? WHERE local_id = ?",
    *orderArgs(order), order.localId
  )

  public override suspend fun deleteAll() {
    executeUpdate(__db, "DELETE FROM orders")
  }

  /**
   * A row with a negative position, e.g. -1, is still found by getOrder but is not listed. The
   * source reloads on any change to orders.
   */
  public override fun pagingSource(): PagingSource<Int, Order> = object : LimitOffsetPagingSource<Order>(
    acquireQuery("SELECT * FROM orders WHERE position >= 0 ORDER BY position", emptyArray()), __db, "orders"
  ) {
    public override fun convertRows(cursor: Cursor): List<Order> = cursor.mapRows(::readOrder)
  }

  /**
   * The order must match both the INSERT column list and the SET list of update.
   */
  private fun orderArgs(order: Order): Array<Any?> = arrayOf(
    order.id, order.number, order.date, DbJson.toJson(order.shop), order.totalPrice, order.bonusesEarned, order.bonusesSpent,
    DbJson.toJson(order.rate), DbJson.toJson(order.receipt), order.position
  )

  /**
   * localId is not a constructor argument, so it is set from local_id after the order is built.
   */
  private fun readOrder(_cursor: Cursor): Order = Order(
    id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
    number = stringOrNull(_cursor, "number"),
    date = stringOrNull(_cursor, "date"),
    shop = DbJson.fromJson<OrderShop>(stringOrNull(_cursor, "shop")),
    totalPrice = stringOrNull(_cursor, "total_price"),
    bonusesEarned = stringOrNull(_cursor, "bonuses_earned"),
    bonusesSpent = stringOrNull(_cursor, "bonuses_spent"),
    rate = DbJson.fromJson<OrderRate>(stringOrNull(_cursor, "rate")),
    receipt = DbJson.fromJson<List<PreOrderReceiptDto>>(stringOrNull(_cursor, "receipt")),
    position = _cursor.getInt(getColumnIndexOrThrow(_cursor, "position")),
  ).also { it.localId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "local_id")) }
}

/**
 * DAO over the `last_pre_order` table; the payment is stored as JSON text.
 */
@Suppress("ktlint")
public class LastPreOrderDao_Impl(
  __db: UployalDatabase_Impl,
) : LastPreOrderDao {
  public val __db: UployalDatabase_Impl = __db

  public override suspend fun insert(order: LastPreOrder) {
    // The four Boolean flags bind as 0/1 through the shared binder.
    executeUpdate(
      __db,
      "INSERT OR REPLACE INTO `last_pre_order` (`id`,`code`,`order_info`,`is_local_pay_required`,`is_active`,`is_need_cache`,`is_sent`) VALUES (?,?,?,?,?,?,?)",
      order.id, order.code, DbJson.toJson(order.orderInfo), order.isLocalPayRequired, order.isActive, order.isNeedCache, order.isSent
    )
  }

  public override suspend fun get(id: Int): LastPreOrder? =
      selectSuspend(__db, "SELECT * FROM last_pre_order WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readLastPreOrder(it) else null }

  /**
   * If DbJson.fromJson gives null for order_info, the !! throws inside the query and get fails.
   * NULL flags read as false.
   */
  private fun readLastPreOrder(_cursor: Cursor): LastPreOrder = LastPreOrder(
    id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
    code = _cursor.getInt(getColumnIndexOrThrow(_cursor, "code")),
    orderInfo = DbJson.fromJson<PreOrderPaymentDto>(stringOrNull(_cursor, "order_info"))!!,
    isLocalPayRequired = boolOrNull(_cursor, "is_local_pay_required") == true,
    isActive = boolOrNull(_cursor, "is_active") == true,
    isNeedCache = boolOrNull(_cursor, "is_need_cache") == true,
    isSent = boolOrNull(_cursor, "is_sent") == true,
  )
}
