/*
 * Implements CitiesDao and its native-city calls over the cities table of UployalDatabase_Impl.
 * Writes run through CoroutinesRoom.execute inside an explicit transaction, using entity adapters
 * built once in init or shared prepared statements that are acquired and released around each
 * call. One-shot reads bind a RoomSQLiteQuery, read a cursor and release the query, and several of
 * them hand that work to a separate Callable class. Paged reads return LimitOffsetPagingSource
 * subclasses, and observeNativeCity turns its query into a flow that re-runs when the table
 * changes.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.shop.City

@Suppress("ktlint")
public class CitiesDao_Impl(
  __db: UployalDatabase_Impl,
) : CitiesDao {
  /**
   * Public, like the statements below, so the Callable classes of this package can reach the
   * database they run on.
   */
  public val __db: UployalDatabase_Impl

  /**
   * Uses INSERT OR IGNORE, so inserting a City whose id is already stored leaves that row
   * unchanged and raises no error; isNative is bound as 1 or 0.
   */
  public val __insertAdapterOfCity: EntityInsertionAdapter<City>

  /**
   * Binds entity.id both as the new id and in the WHERE clause, so an update never moves a row to
   * another id, and a City with no stored row changes nothing.
   */
  public val __updateAdapterOfCity: EntityDeletionOrUpdateAdapter<City>

  /**
   * Each shared statement is compiled once, and every acquire() is paired with release() in a
   * finally, either here or in ClearNativeCityCallable and DeleteCityCallable.
   */
  public val __preparedStmtOfClearNativeCity: SharedSQLiteStatement

  public val __preparedStmtOfDeleteCity: SharedSQLiteStatement

  public val __preparedStmtOfDeleteAllCities: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertAdapterOfCity = object : EntityInsertionAdapter<City>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `cities` (`id`,`name`,`is_native`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: City) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        val _tmp: Int = if (entity.isNative) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }
    this.__updateAdapterOfCity = object : EntityDeletionOrUpdateAdapter<City>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `cities` SET `id` = ?,`name` = ?,`is_native` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: City) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        val _tmp: Int = if (entity.isNative) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.id.toLong())
      }
    }
    this.__preparedStmtOfClearNativeCity = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE cities SET is_native = 0 WHERE id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteCity = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM cities WHERE id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAllCities = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM cities"
        return _query
      }
    }
  }

  /**
   * setTransactionSuccessful is reached only when insert does not throw; otherwise endTransaction
   * rolls the insert back.
   */
  public override suspend fun insertCity(city: City): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfCity.insert(city)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * SELECT EXISTS yields one row holding 0 or 1, so the false branch is only a fallback; the
   * cursor and statement are released in finally even if reading throws.
   */
  public override suspend fun existsById(id: Int): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM cities WHERE id = ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * A null priorityCityId is bound as NULL, and id = NULL is never true, so every row ranks 1 and
   * the order falls to name alone. With priority 5 over 1 Kyiv, 5 Lviv and 3 Odesa, the order is
   * Lviv, Kyiv, Odesa.
   */
  public override fun getCitiesPagedPrioritized(priorityCityId: Int?): PagingSource<Int, City> {
    val _sql: String =
        "SELECT * FROM cities ORDER BY CASE WHEN id = ? THEN 0 ELSE 1 END, name"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (priorityCityId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, priorityCityId.toLong())
    }
    return CitiesPrioritizedPagingSource(_statement, __db, "cities")
  }

  /**
   * The query is limited to one row; GetCityByIdCallable maps it, answers null when the id is
   * absent and releases the statement.
   */
  public override suspend fun getCityById(id: Int): City? {
    val _sql: String = "SELECT * FROM cities WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, GetCityByIdCallable(this, _statement))
  }

  /**
   * DeleteCityCallable binds cityId into the shared DELETE statement; an id with no row deletes
   * nothing.
   */
  public override suspend fun deleteCity(cityId: Int): Unit =
      CoroutinesRoom.execute(__db, true, DeleteCityCallable(this, cityId))

  /**
   * The name sits inside '%' || ? || '%', so it matches anywhere in a city name, an empty name
   * matches every row, and % or _ in the name act as wildcards. For example, "iv" finds both Kyiv
   * and Lviv, with the native one first.
   */
  public override fun searchCitiesPaged(name: String): PagingSource<Int, City> {
    val _sql: String =
        "\n        SELECT * FROM cities \n        WHERE (name LIKE '%' || ? || '%')\n        ORDER BY CASE WHEN is_native = 1 THEN 0 ELSE 1 END,name\n        "
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, name)
    return SearchCitiesPagingSource(_statement, __db, "cities")
  }

  public override suspend fun updateCity(city: City): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfCity.handle(city)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The statement is acquired before the transaction and released in the outer finally, so it
   * returns for reuse even when the delete throws.
   */
  public override suspend fun deleteAllCities(): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllCities.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAllCities.release(_stmt)
      }
    }
  })

  public override suspend fun getAllCities(): List<City> {
    val _sql: String = "SELECT * FROM cities ORDER BY name"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, GetAllCitiesCallable(this, _statement))
  }

  /**
   * Native cities come first, then the rest by name: with Lviv native and Kyiv and Dnipro not, the
   * pages read Lviv, Dnipro, Kyiv.
   */
  public override fun getCitiesPaged(): PagingSource<Int, City> {
    val _sql: String =
        "SELECT * FROM cities ORDER BY CASE WHEN is_native = 1 THEN 0 ELSE 1 END,name"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CitiesPagedSource(_statement, __db, "cities")
  }

  /**
   * Only this id's row gets is_native = 1 and other rows keep their flag; the native-city reads
   * below take one such row through LIMIT 1.
   */
  public override suspend fun insertNativeCity(id: Int) {
    executeUpdate(__db, "UPDATE cities SET is_native = 1 WHERE id = ?", id)
  }

  public override suspend fun clearNativeCity(id: Int): Unit =
      CoroutinesRoom.execute(__db, true, ClearNativeCityCallable(this, id))

  /**
   * The flow re-runs ObserveNativeCityCallable after each change to cities and emits null while no
   * row has is_native = 1.
   */
  public override fun observeNativeCity(): Flow<City?> {
    val _sql: String = "SELECT * FROM cities WHERE is_native = 1 LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("cities"), ObserveNativeCityCallable(this, _statement))
  }

  public override suspend fun getNativeCity(): City? {
    val _sql: String = "SELECT * FROM cities WHERE is_native = 1 LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, GetNativeCityCallable(this, _statement))
  }

  /**
   * True only when this id exists and its is_native is 1; an unknown id gives false.
   */
  public override suspend fun isNativeCity(id: Int): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM cities WHERE id = ? AND is_native = 1)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun existsNativeCity(): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT * FROM cities WHERE is_native = 1)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
