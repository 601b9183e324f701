/*
 * Deletes the city with cityId for CitiesDao_Impl.deleteCity using the DAO's shared DELETE
 * statement. The outer finally releases the statement even if the delete throws and the
 * transaction rolls back.
 */
package ua.com.wl.dlp.data.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("ktlint")
internal class DeleteCityCallable(
  val daoImpl: CitiesDao_Impl,
  val cityId: Int,
) : Callable<Unit> {
  public override fun call() {
    val statement: SharedSQLiteStatement = daoImpl.__preparedStmtOfDeleteCity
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
