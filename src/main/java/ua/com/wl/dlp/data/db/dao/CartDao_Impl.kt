/*
 * Stores shop carts as rows of cart keyed by shop_id and offer_id. Item writes go through
 * __upsertAdapterOfCart or plain SQL statements, and every row is read back through readCart. The
 * Flows built by selectFlow watch the cart table, so observeCartStatus, observeCartItems and the
 * single-item flows re-run after any write here. Quantities are floats so that weighed goods can
 * hold fractions, and totals are computed in SQL rather than in Kotlin.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.shop.Cart
import ua.com.wl.dlp.data.db.entities.shop.CartStatus

/**
 * DAO over the `cart` table: the cart of a shop (cartId) is its rows, one per offer (itemId).
 * Setting a quantity of null or 0 takes the offer out of the cart.
 */
@Suppress("ktlint")
public class CartDao_Impl(
  __db: UployalDatabase_Impl,
) : CartDao {
  public val __db: UployalDatabase_Impl

  /**
   * Built once in init and reused for every upsertCartItem call. INSERT OR REPLACE overwrites a
   * row that clashes on the table's key.
   */
  public val __upsertAdapterOfCart: EntityInsertionAdapter<Cart>

  init {
    this.__db = __db
    this.__upsertAdapterOfCart = object : EntityInsertionAdapter<Cart>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cart` (`shop_id`,`offer_id`,`quantity`,`price`,`is_weight`) VALUES (?,?,?,?,?)"

      // The binding order must match the column list in createQuery. isWeight is stored as 1 or 0,
      // and readCart turns it back into a Boolean with != 0.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Cart) {
        statement.bindLong(1, entity.shopId.toLong())
        statement.bindLong(2, entity.offerId.toLong())
        statement.bindDouble(3, entity.quantity.toDouble())
        statement.bindDouble(4, entity.price)
        statement.bindLong(5, if (entity.isWeight) 1L else 0L)
      }
    }
  }

  /**
   * Returns only the cart's row with the lowest offer_id, not the whole cart, and null when that
   * shop has no rows.
   */
  public override fun observeCart(id: Int): Flow<Cart?> =
      selectFlow(__db, arrayOf("cart"), "SELECT * FROM cart WHERE shop_id = ? ORDER BY offer_id LIMIT 1", id) { firstOrNull(it) }

  public override fun observeCartItem(cartId: Int, itemId: Int): Flow<Cart?> =
      selectFlow(__db, arrayOf("cart"), "SELECT * FROM cart WHERE shop_id = ? AND offer_id = ? LIMIT 1", cartId, itemId) { firstOrNull(it) }

  /**
   * This runs the same statement as deleteCart.
   */
  public override suspend fun clearCart(cartId: Int) {
    executeUpdate(__db, "DELETE FROM cart WHERE shop_id = ?", cartId)
  }

  /**
   * This method isn't suspend, so the query runs on the caller's thread.
   */
  public override fun findCartItem(cartId: Int, itemId: Int): Cart? =
      selectBlocking(__db, "SELECT * FROM cart WHERE shop_id = ? AND offer_id = ? LIMIT 1", cartId, itemId) { firstOrNull(it) }

  public override suspend fun loadCart(id: Int): Cart? =
      selectSuspend(__db, "SELECT * FROM cart WHERE shop_id = ? ORDER BY offer_id LIMIT 1", id) { firstOrNull(it) }

  /**
   * A quantity that is null, zero or negative deletes the item; any other value overwrites only
   * the quantity. For example, 0.5f sets the quantity to 0.5, while -1f removes the row. An UPDATE
   * that matches no row creates nothing, so new items must go through upsertCartItem.
   */
  public override suspend fun updateQuantity(cartId: Int, itemId: Int, quantity: Float?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        if (quantity == null || quantity <= 0f) {
          executeUpdateNow(__db, "DELETE FROM cart WHERE shop_id = ? AND offer_id = ?", cartId, itemId)
        } else {
          executeUpdateNow(__db, "UPDATE cart SET quantity = ? WHERE shop_id = ? AND offer_id = ?", quantity, cartId, itemId)
        }
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateCartItem(cartId: Int, itemId: Int, quantity: Float?): Unit =
      updateQuantity(cartId, itemId, quantity)

  public override suspend fun deleteCart(cartId: Int) {
    executeUpdate(__db, "DELETE FROM cart WHERE shop_id = ?", cartId)
  }

  /**
   * COUNT(*) counts rows, one per offer, not units. TOTAL gives 0.0 rather than NULL on no rows.
   * For example, rows 2×10.0 and 0.5×40.0 give CartStatus(cartId, 2, 40.0).
   */
  public override fun observeCartStatus(cartId: Int): Flow<CartStatus> =
      selectFlow(
        __db, arrayOf("cart"),
        "SELECT COUNT(*), TOTAL(quantity * price) FROM cart WHERE shop_id = ?", cartId
      ) { _cursor ->
        if (_cursor.moveToFirst()) CartStatus(cartId, _cursor.getInt(0), _cursor.getDouble(1))
        else CartStatus.empty(cartId)
      }

  /**
   * The insert runs inside its own write transaction.
   */
  public override suspend fun upsertCartItem(item: Cart): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfCart.insert(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getCartItems(cartId: Int): List<Cart> =
      selectSuspend(__db, "SELECT * FROM cart WHERE shop_id = ? ORDER BY offer_id", cartId) { it.mapRows(::readCart) }

  public override fun observeCartItems(cartId: Int): Flow<List<Cart>> =
      selectFlow(__db, arrayOf("cart"), "SELECT * FROM cart WHERE shop_id = ? ORDER BY offer_id", cartId) { it.mapRows(::readCart) }

  /**
   * Used by the single-item reads; a cursor with no row yields null.
   */
  private fun firstOrNull(_cursor: Cursor): Cart? = if (_cursor.moveToFirst()) readCart(_cursor) else null

  /**
   * Each column is looked up by name, so the cursor must carry all five columns, or
   * getColumnIndexOrThrow throws.
   */
  private fun readCart(_cursor: Cursor): Cart = Cart(
    shopId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "shop_id")),
    offerId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "offer_id")),
    quantity = _cursor.getFloat(getColumnIndexOrThrow(_cursor, "quantity")),
    price = _cursor.getDouble(getColumnIndexOrThrow(_cursor, "price")),
    isWeight = _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_weight")) != 0,
  )
}
