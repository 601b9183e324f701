/*
 * Clears is_native on the city with the given id for CitiesDao_Impl.clearNativeCity. It borrows
 * the DAO's shared prepared statement, binds cityId, runs the update in a transaction and returns
 * the statement in finally; an id with no row changes nothing.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("ktlint")
internal class ClearNativeCityCallable(
  val daoImpl: CitiesDao_Impl,
  val cityId: Int,
) : Callable<Unit> {
  public override fun call() {
    val statement: SharedSQLiteStatement = daoImpl.__preparedStmtOfClearNativeCity
    val database: RoomDatabase = daoImpl.__db
    val _stmt: SupportSQLiteStatement = statement.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, cityId.toLong())
    try {
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  }
}
