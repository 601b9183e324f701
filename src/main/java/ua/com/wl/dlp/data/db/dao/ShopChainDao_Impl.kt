/*
 * Keeps one row per shop, linking it to a city and an optional chain, with flags for pending,
 * current shop and current chain. Inserts go through Room's insertion adapter; reads and updates
 * go through the shared select and update helpers. The current shop is whichever row has
 * is_current_shop = 1. markCurrentShop leaves at most one such row, in a single transaction, and
 * the Flow readers rerun on every write to the table.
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
import ua.com.wl.dlp.data.db.entities.shop.ShopChain

/**
 * DAO over `cities_chains_shops`. A pending shop row is left out of the current-shop queries
 * unless pending shops are allowed.
 */
@Suppress("ktlint")
public class ShopChainDao_Impl(
  __db: UployalDatabase_Impl,
) : ShopChainDao {
  public val __db: UployalDatabase_Impl

  public val __insertAdapterOfShopChain: EntityInsertionAdapter<ShopChain>

  init {
    this.__db = __db
    // bind must fill the six placeholders in createQuery's column order.
    this.__insertAdapterOfShopChain = object : EntityInsertionAdapter<ShopChain>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cities_chains_shops` (`shop_id`,`city_id`,`chain_id`,`is_pending_shop`,`is_current_shop`,`is_current_chain`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ShopChain) {
        statement.bindLong(1, entity.shopId.toLong())
        statement.bindLong(2, entity.cityId.toLong())
        val _tmpChainId = entity.chainId
        // A missing chain is stored as NULL, not 0.
        if (_tmpChainId == null) statement.bindNull(3) else statement.bindLong(3, _tmpChainId.toLong())
        statement.bindLong(4, if (entity.isPendingShop) 1L else 0L)
        statement.bindLong(5, if (entity.isCurrentShop) 1L else 0L)
        val _tmpCurrentChain = entity.isCurrentChain
        // isCurrentChain is a nullable Boolean: null is stored as NULL, which stays distinct from
        // false.
        if (_tmpCurrentChain == null) statement.bindNull(6) else statement.bindLong(6, if (_tmpCurrentChain) 1L else 0L)
      }
    }
  }

  public override suspend fun insertShopChain(shopChain: ShopChain): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // On a conflict the old row is replaced. An exception skips setTransactionSuccessful and
      // rolls the insert back.
      __db.beginTransaction()
      try {
        __insertAdapterOfShopChain.insert(shopChain)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateShopChain(shopChain: ShopChain) {
    // shopId is bound last, for the WHERE. A shop with no row is left unchanged without error.
    executeUpdate(
      __db,
      "UPDATE cities_chains_shops SET city_id = ?, chain_id = ?, is_pending_shop = ?, is_current_shop = ?, is_current_chain = ? WHERE shop_id = ?",
      shopChain.cityId, shopChain.chainId, shopChain.isPendingShop, shopChain.isCurrentShop, shopChain.isCurrentChain, shopChain.shopId
    )
  }

  public override suspend fun existsByShopId(shopId: Int): Boolean =
      selectSuspend(__db, "SELECT EXISTS(SELECT * FROM cities_chains_shops WHERE shop_id = ?)", shopId) { it.existsResult() }

  public override suspend fun getShopChainByShopId(shopId: Int): ShopChain? =
      selectSuspend(__db, "SELECT * FROM cities_chains_shops WHERE shop_id = ? LIMIT 1", shopId) { firstOrNull(it) }

  /**
   * Returns the row with the lowest shop_id, or null when the table is empty.
   */
  public override suspend fun getFirstShopChain(): ShopChain? =
      selectSuspend(__db, "SELECT * FROM cities_chains_shops ORDER BY shop_id LIMIT 1") { firstOrNull(it) }

  /**
   * The Boolean binds as 1 or 0, so ? = 1 admits pending rows only when they are allowed. A
   * current shop that is pending gives null when isPendingShopAllowed is false.
   */
  public override suspend fun getCurrentShopChain(isPendingShopAllowed: Boolean): ShopChain? =
      selectSuspend(__db, CURRENT_SQL, isPendingShopAllowed) { firstOrNull(it) }

  public override fun observeCurrentShopChain(isPendingShopAllowed: Boolean): Flow<ShopChain?> =
      selectFlow(__db, arrayOf("cities_chains_shops"), CURRENT_SQL, isPendingShopAllowed) { firstOrNull(it) }

  /**
   * Has no pending filter. If several rows are flagged current, LIMIT 1 picks one of them in no
   * set order.
   */
  public override fun observeAnyCurrentShopChain(): Flow<ShopChain?> =
      selectFlow(__db, arrayOf("cities_chains_shops"), "SELECT * FROM cities_chains_shops WHERE is_current_shop = 1 LIMIT 1") { firstOrNull(it) }

  public override suspend fun markCurrentShop(shopId: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Clearing the others before setting this one, both in one transaction, leaves at most one
        // current row. If shopId has no row, every row ends up cleared.
        executeUpdateNow(__db, "UPDATE cities_chains_shops SET is_current_shop = 0, is_current_chain = 0 WHERE shop_id != ?", shopId)
        executeUpdateNow(__db, "UPDATE cities_chains_shops SET is_current_shop = 1, is_current_chain = 1 WHERE shop_id = ?", shopId)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun clearCurrentShop() {
    executeUpdate(__db, "UPDATE cities_chains_shops SET is_current_shop = 0, is_current_chain = 0")
  }

  /**
   * cityId is bound twice: null makes ? IS NULL true and counts every city, while 3 limits the
   * count to city_id = 3.
   */
  public override suspend fun countShops(cityId: Int?, isPendingShopAllowed: Boolean): Int =
      selectSuspend(
        __db,
        "SELECT COUNT(*) FROM cities_chains_shops WHERE (? IS NULL OR city_id = ?) AND (is_pending_shop = 0 OR ? = 1)",
        cityId, cityId, isPendingShopAllowed
      ) { it.intResult() }

  /**
   * Uses the same filter as countShops, ordered by shop_id.
   */
  public override suspend fun getShopChains(cityId: Int?, isPendingShopAllowed: Boolean): List<ShopChain> =
      selectSuspend(
        __db,
        "SELECT * FROM cities_chains_shops WHERE (? IS NULL OR city_id = ?) AND (is_pending_shop = 0 OR ? = 1) ORDER BY shop_id",
        cityId, cityId, isPendingShopAllowed
      ) { it.mapRows(::readShopChain) }

  public override suspend fun deleteAllShopChains() {
    executeUpdate(__db, "DELETE FROM cities_chains_shops")
  }

  private fun firstOrNull(_cursor: Cursor): ShopChain? = if (_cursor.moveToFirst()) readShopChain(_cursor) else null

  /**
   * is_current_chain keeps NULL as null through boolOrNull, while the other two flags read NULL as
   * false.
   */
  private fun readShopChain(_cursor: Cursor): ShopChain = ShopChain(
    shopId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "shop_id")),
    cityId = _cursor.getInt(getColumnIndexOrThrow(_cursor, "city_id")),
    chainId = intOrNull(_cursor, "chain_id"),
    isPendingShop = _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_pending_shop")) != 0,
    isCurrentShop = _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_current_shop")) != 0,
    isCurrentChain = boolOrNull(_cursor, "is_current_chain"),
  )

  private companion object {
    // Shared by getCurrentShopChain and observeCurrentShopChain, so both apply the same pending
    // rule.
    const val CURRENT_SQL =
        "SELECT * FROM cities_chains_shops WHERE is_current_shop = 1 AND (is_pending_shop = 0 OR ? = 1) LIMIT 1"
  }
}
