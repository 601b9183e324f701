/*
 * Maps Booking objects to rows of the bookings table and back, using the shared helpers
 * executeUpdate, selectSuspend, selectFlow and mapRows. Every read, whether single, listed, paged
 * or observed, goes through readBooking. A change of columns must therefore be made in three
 * places together: COLUMNS, the argument order of insertBooking and readBooking.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.DbJson
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop

/**
 * DAO over the `bookings` table, newest first (by version, then the server's order). The shop is
 * stored as JSON text. Insert and update both write the whole row, replacing one of the same id.
 */
@Suppress("ktlint")
public class BookingDao_Impl(
  public val __db: UployalDatabase_Impl,
) : BookingDao {

  /**
   * The thirteen values must follow COLUMNS one to one. The shop is written as JSON by
   * DbJson.toJson, so a null shop is stored as NULL.
   */
  public override suspend fun insertBooking(booking: Booking) {
    executeUpdate(
      __db, "INSERT OR REPLACE INTO `bookings` $COLUMNS VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
      booking.id, booking.status, booking.date, booking.time, booking.paid, booking.guestsCount, booking.duration,
      booking.isCanceled, booking.isConfirmed, booking.comment, DbJson.toJson(booking.shop), booking.position, booking.version
    )
  }

  /**
   * INSERT OR REPLACE drops any row with the same id and writes the new one. An update of an id
   * that isn't stored therefore inserts it.
   */
  public override suspend fun updateBooking(booking: Booking): Unit = insertBooking(booking)

  public override suspend fun getBookingById(id: Int): Booking? =
      selectSuspend(__db, "SELECT * FROM bookings WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readBooking(it) else null }

  /**
   * The table name "bookings" makes the source invalidate when that table changes. convertRows
   * turns each page's cursor into bookings through readBooking.
   */
  public override fun getBookingsPaged(): PagingSource<Int, Booking> =
      object : LimitOffsetPagingSource<Booking>(RoomSQLiteQuery.acquire("SELECT * FROM bookings $ORDER", 0), __db, "bookings") {
    public override fun convertRows(cursor: Cursor): List<Booking> = cursor.mapRows { readBooking(it) }
  }

  public override suspend fun getAllBookings(): List<Booking> =
      selectSuspend(__db, "SELECT * FROM bookings $ORDER") { it.mapRows { row -> readBooking(row) } }

  /**
   * Re-emits after any change to bookings. Inserts replace on id, so the list holds zero or one
   * booking.
   */
  public override fun observeBookings(id: Int): Flow<List<Booking>> =
      selectFlow(__db, arrayOf("bookings"), "SELECT * FROM bookings WHERE id = ?", id) { it.mapRows { row -> readBooking(row) } }

  public override suspend fun deleteAll() {
    executeUpdate(__db, "DELETE FROM bookings")
  }

  public override suspend fun deleteBooking(id: Int) {
    executeUpdate(__db, "DELETE FROM bookings WHERE id = ?", id)
  }

  /**
   * id must be non-NULL, since the !! throws otherwise. NULL flags read as false and a NULL guest
   * count reads as 0. The shop is null when its text is NULL, empty or not parsable as a
   * BookingShop. position and version are set after construction because they aren't constructor
   * parameters.
   */
  private fun readBooking(_cursor: Cursor): Booking {
    val _item = Booking(
      id = intOrNull(_cursor, "id")!!,
      status = stringOrNull(_cursor, "status"),
      date = stringOrNull(_cursor, "date"),
      time = stringOrNull(_cursor, "time"),
      paid = boolOrNull(_cursor, "is_paid") == true,
      guestsCount = intOrNull(_cursor, "guests_count") ?: 0,
      duration = intOrNull(_cursor, "duration"),
      isCanceled = boolOrNull(_cursor, "is_canceled") == true,
      isConfirmed = boolOrNull(_cursor, "is_confirmed") == true,
      comment = stringOrNull(_cursor, "comment"),
      shop = DbJson.fromJson<BookingShop>(stringOrNull(_cursor, "shop")),
    )
    _item.position = intOrNull(_cursor, "position") ?: 0
    _item.version = intOrNull(_cursor, "version") ?: 0
    return _item
  }

  private companion object {
    const val COLUMNS =
        "(`id`,`status`,`date`,`time`,`is_paid`,`guests_count`,`duration`,`is_canceled`,`is_confirmed`,`comment`,`shop`,`position`,`version`)"
    /**
     * Both the paged list and the full list sort by this, so the two show bookings in the same
     * order.
     */
    const val ORDER = "ORDER BY version, position"
  }
}
