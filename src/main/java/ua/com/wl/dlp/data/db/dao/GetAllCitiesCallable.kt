/*
 * Reads every city, ordered by name, for CitiesDao_Impl.getAllCities. It runs the passed query on
 * the DAO's database, maps each cursor row to a City, and in finally closes the cursor and
 * releases the query, so each instance serves a single call.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable
import ua.com.wl.dlp.data.db.entities.shop.City

@Suppress("ktlint")
internal class GetAllCitiesCallable(
  val daoImpl: CitiesDao_Impl,
  val query: RoomSQLiteQuery,
) : Callable<List<City>> {
  public override fun call(): List<City> {
    val _cursor: Cursor = androidx.room.util.query(daoImpl.__db, query, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfIsNative: Int = getColumnIndexOrThrow(_cursor, "is_native")
      // The list is sized from the cursor's row count; an empty table yields an empty list, not
      // null.
      val _result: MutableList<City> = ArrayList<City>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: City
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpIsNative: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsNative)
        _tmpIsNative = _tmp != 0
        _item = City(_tmpId, _tmpName, _tmpIsNative)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      query.release()
    }
  }
}
