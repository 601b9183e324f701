/*
 * Pages the rows of getCitiesPaged. LimitOffsetPagingSource runs the bound query one LIMIT/OFFSET
 * window at a time and invalidates itself when the tables passed in change, and convertRows turns
 * each window's cursor into City objects.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import ua.com.wl.dlp.data.db.entities.shop.City

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:property-naming"])
internal class CitiesPagedSource(
  query: RoomSQLiteQuery,
  db: RoomDatabase,
  vararg tables: String,
) : LimitOffsetPagingSource<City>(query, db, *tables) {
  /**
   * Column indexes are looked up by name, so the SELECT * column order does not matter and a
   * missing column throws; a nonzero is_native reads as true, and the list keeps the cursor's row
   * order.
   */
  public override fun convertRows(cursor: Cursor): List<City> {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
    val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
    val _cursorIndexOfIsNative: Int = getColumnIndexOrThrow(cursor, "is_native")
    val _result: MutableList<City> = ArrayList<City>(cursor.getCount())
    while (cursor.moveToNext()) {
      val _item: City
      val _tmpId: Int
      _tmpId = cursor.getInt(_cursorIndexOfId)
      val _tmpName: String
      _tmpName = cursor.getString(_cursorIndexOfName)
      val _tmpIsNative: Boolean
      val _tmp: Int
      _tmp = cursor.getInt(_cursorIndexOfIsNative)
      _tmpIsNative = _tmp != 0
      _item = City(_tmpId, _tmpName, _tmpIsNative)
      _result.add(_item)
    }
    return _result
  }
}
