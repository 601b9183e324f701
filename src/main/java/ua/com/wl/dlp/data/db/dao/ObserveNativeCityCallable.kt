/*
 * Supplies each emission of CitiesDao_Impl.observeNativeCity. Room's flow calls call() again after
 * every change to the cities table, and each run reads the current native city into a City, or
 * null when none is flagged. Only the cursor is closed per run, while the shared query outlives
 * the calls.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import ua.com.wl.dlp.data.db.entities.shop.City

@Suppress("ktlint")
internal class ObserveNativeCityCallable(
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
        _tmp = _cursor.getInt(_cursorIndexOfIsNative)
        _tmpIsNative = _tmp != 0
        _result = City(_tmpId, _tmpName, _tmpIsNative)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  // The query is reused on every emission of the flow, so it is released only when this callable is collected.
  fun finalize() {
    query.release()
  }
}
