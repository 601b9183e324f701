/*
 * Returns the native city for CitiesDao_Impl.getNativeCity, running its query once: the first row
 * with is_native = 1 becomes a City, and null means no city is marked native. If more than one row
 * carries the flag, the one the query happens to return wins, since LIMIT 1 is applied without any
 * ordering.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import ua.com.wl.dlp.data.db.entities.shop.City

@Suppress("ktlint")
internal class GetNativeCityCallable(
  val daoImpl: CitiesDao_Impl,
  val query: RoomSQLiteQuery,
) : Callable<City?> {
  public override fun call(): City? {
    val _cursor: Cursor = androidx.room.util.query(daoImpl.__db, query, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfIsNative: Int = getColumnIndexOrThrow(_cursor, "is_native")
      val _result: City?
      if (_cursor.moveToFirst()) {
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpIsNative: Boolean
        val _tmp: Int
        // The flag is read back as an int; here it is 1 because of the query's filter, so the City
        // comes back with isNative true.
        _tmp = _cursor.getInt(_cursorIndexOfIsNative)
        _tmpIsNative = _tmp != 0
        _result = City(_tmpId, _tmpName, _tmpIsNative)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      // Unlike ObserveNativeCityCallable, query.release() runs after every call here, not in finalize.
      query.release()
    }
  }
}
