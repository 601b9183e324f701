/*
 * Reads and writes `shops` rows through Room, turning each Shop into twenty bound columns and back
 * again. Plain fields are stored as text, numbers or 1/0 flags. Location, contacts, permissions,
 * the lists and the saved booking and pre-order choices go through DbJson as JSON text. Both
 * insert adapters share bindShop and differ only in how they handle a conflict, every read goes
 * through readShop, and work that takes more than one statement runs inside a single transaction.
 * A new column must be added to COLUMNS, bindShop and readShop together.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.DbJson
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopPreOrderParams
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.shop.Service
import ua.com.wl.dlp.data.db.entities.shop.Shop

/**
 * DAO over the `shops` table. Nested values (location, contacts, permissions, photo and service
 * lists, the booking and pre-order choices) are stored as JSON text.
 */
@Suppress("ktlint")
public class ShopsDao_Impl(
  __db: UployalDatabase_Impl,
) : ShopsDao {
  public val __db: UployalDatabase_Impl

  public val __insertAdapterOfShop: EntityInsertionAdapter<Shop>

  public val __upsertAdapterOfShop: EntityInsertionAdapter<Shop>

  init {
    this.__db = __db
    // When a row with the same id is already stored, the old row stays and the new shop is
    // dropped.
    this.__insertAdapterOfShop = object : EntityInsertionAdapter<Shop>(__db) {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `shops` $COLUMNS VALUES $VALUES"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Shop) = bindShop(statement, entity)
    }
    // On an id conflict the whole row is replaced, so every column takes the new shop's value,
    // including the saved booking and pre-order choices.
    this.__upsertAdapterOfShop = object : EntityInsertionAdapter<Shop>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `shops` $COLUMNS VALUES $VALUES"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Shop) = bindShop(statement, entity)
    }
  }

  /**
   * Runs inside a transaction on Room's coroutine executor; a shop whose id is already stored
   * leaves the table unchanged.
   */
  public override suspend fun insertShop(shop: Shop): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfShop.insert(shop)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Parameters follow the SET order with the id last for the WHERE clause, so the id itself is
   * never changed; JSON fields are serialised the same way bindShop serialises them.
   */
  public override suspend fun updateShop(shop: Shop): Int = executeUpdate(
    __db,
    "UPDATE shops SET name = ?, about = ?, address = ?, location = ?, schedule = ?, contacts = ?, is_pending = ?, permissions = ?, thumb_logo_url = ?, thumb_photo_url = ?, thumb_photo_urls = ?, available_services = ?, distance = ?, tags = ?, rating = ?, is_active = ?, position = ?, booking_params = ?, preorder_params = ? WHERE id = ?",
    shop.name, shop.about, shop.address, DbJson.toJson(shop.location), shop.schedule, DbJson.toJson(shop.contacts),
    shop.isPending, DbJson.toJson(shop.permissions), shop.thumbLogoUrl, shop.thumbPhotoUrl,
    DbJson.toJson(shop.thumbPhotoUrls), DbJson.toJson(shop.availableServices), shop.distance, DbJson.toJson(shop.tags), shop.rating, shop.isActive,
    shop.position, DbJson.toJson(shop.bookingParams), DbJson.toJson(shop.preOrderParams), shop.id
  )

  public override suspend fun upsertShop(shop: Shop): Long =
      CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        // The rowid reported for the inserted or replacing row becomes the result.
        val _result: Long = __upsertAdapterOfShop.insertAndReturnId(shop)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun existsById(id: Int): Boolean =
      selectSuspend(__db, "SELECT EXISTS(SELECT * FROM shops WHERE id = ?)", id) { it.existsResult() }

  /**
   * LIMIT 1 together with moveToFirst gives null when no row has the id.
   */
  public override suspend fun getShopById(id: Int): Shop? =
      selectSuspend(__db, "SELECT * FROM shops WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readShop(it) else null }

  /**
   * Names `shops` as the table the flow depends on; a missing row comes through as null.
   */
  public override fun observeShop(id: Int): Flow<Shop?> =
      selectFlow(__db, arrayOf("shops"), "SELECT * FROM shops WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readShop(it) else null }

  public override suspend fun deleteShop(id: Int): Int = executeUpdate(__db, "DELETE FROM shops WHERE id = ?", id)

  public override suspend fun deleteAllShops() {
    // Clears only the shops table; the shop-chain rows stay, unlike in deleteShopsExcept.
    executeUpdate(__db, "DELETE FROM shops")
  }

  public override suspend fun deleteShopsExcept(shopId: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Both deletes share one transaction, so shops and their chain rows go together or not at
      // all; with shopId 7, every shop row and every chain row whose shop id is not 7 is removed.
      __db.beginTransaction()
      try {
        executeUpdateNow(__db, "DELETE FROM shops WHERE id != ?", shopId)
        executeUpdateNow(__db, "DELETE FROM cities_chains_shops WHERE shop_id != ?", shopId)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Binds 1-based parameters in COLUMNS order: index 1 is id and index 20 is preorder_params.
   */
  private fun bindShop(statement: SupportSQLiteStatement, entity: Shop) {
    statement.bindLong(1, entity.id.toLong())
    bindStringOrNull(statement, 2, entity.name)
    bindStringOrNull(statement, 3, entity.about)
    bindStringOrNull(statement, 4, entity.address)
    bindStringOrNull(statement, 5, DbJson.toJson(entity.location))
    bindStringOrNull(statement, 6, entity.schedule)
    bindStringOrNull(statement, 7, DbJson.toJson(entity.contacts))
    val _tmpIsPending = entity.isPending
    // This flag is nullable, so null stays NULL instead of becoming false; true is bound as 1 and
    // false as 0.
    if (_tmpIsPending == null) statement.bindNull(8) else statement.bindLong(8, if (_tmpIsPending) 1L else 0L)
    bindStringOrNull(statement, 9, DbJson.toJson(entity.permissions))
    bindStringOrNull(statement, 10, entity.thumbLogoUrl)
    bindStringOrNull(statement, 11, entity.thumbPhotoUrl)
    bindStringOrNull(statement, 12, DbJson.toJson(entity.thumbPhotoUrls))
    bindStringOrNull(statement, 13, DbJson.toJson(entity.availableServices))
    val _tmpDistance = entity.distance
    // Floats are widened to Double for SQLite, and readShop narrows them back with toFloat.
    if (_tmpDistance == null) statement.bindNull(14) else statement.bindDouble(14, _tmpDistance.toDouble())
    bindStringOrNull(statement, 15, DbJson.toJson(entity.tags))
    val _tmpRating = entity.rating
    if (_tmpRating == null) statement.bindNull(16) else statement.bindDouble(16, _tmpRating.toDouble())
    // isActive and position are non-null, so they are always bound as numbers.
    statement.bindLong(17, if (entity.isActive) 1L else 0L)
    statement.bindLong(18, entity.position.toLong())
    bindStringOrNull(statement, 19, DbJson.toJson(entity.bookingParams))
    bindStringOrNull(statement, 20, DbJson.toJson(entity.preOrderParams))
  }

  /**
   * Columns are looked up by name, so a missing column throws instead of reading the wrong index.
   */
  private fun readShop(_cursor: Cursor): Shop {
    val _item = Shop(
      id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
      name = stringOrNull(_cursor, "name"),
      about = stringOrNull(_cursor, "about"),
      address = stringOrNull(_cursor, "address"),
      location = DbJson.fromJson<ShopLocation>(stringOrNull(_cursor, "location")),
      schedule = stringOrNull(_cursor, "schedule"),
      contacts = DbJson.fromJson<Contacts>(stringOrNull(_cursor, "contacts")),
      isPending = boolOrNull(_cursor, "is_pending"),
      permissions = DbJson.fromJson<ShopPermissions>(stringOrNull(_cursor, "permissions")),
      thumbLogoUrl = stringOrNull(_cursor, "thumb_logo_url"),
      thumbPhotoUrl = stringOrNull(_cursor, "thumb_photo_url"),
      thumbPhotoUrls = DbJson.fromJson<List<String>>(stringOrNull(_cursor, "thumb_photo_urls")),
      availableServices = DbJson.fromJson<List<Service?>>(stringOrNull(_cursor, "available_services")),
      distance = doubleOrNull(_cursor, "distance")?.toFloat(),
      tags = DbJson.fromJson<List<String>>(stringOrNull(_cursor, "tags")),
      rating = doubleOrNull(_cursor, "rating")?.toFloat(),
    )
    // These four are set after construction because Shop takes them outside its constructor; any
    // non-zero is_active counts as true.
    _item.isActive = _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_active")) != 0
    _item.position = _cursor.getInt(getColumnIndexOrThrow(_cursor, "position"))
    _item.bookingParams = DbJson.fromJson<BookingParams>(stringOrNull(_cursor, "booking_params"))
    _item.preOrderParams = DbJson.fromJson<ShopPreOrderParams>(stringOrNull(_cursor, "preorder_params"))
    return _item
  }

  private companion object {
    /**
     * The order must match bindShop's indices, and both insert adapters use it.
     */
    const val COLUMNS =
        "(`id`,`name`,`about`,`address`,`location`,`schedule`,`contacts`,`is_pending`,`permissions`,`thumb_logo_url`,`thumb_photo_url`,`thumb_photo_urls`,`available_services`,`distance`,`tags`,`rating`,`is_active`,`position`,`booking_params`,`preorder_params`)"
    /**
     * Twenty placeholders, one for each column in COLUMNS.
     */
    const val VALUES = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }
}
