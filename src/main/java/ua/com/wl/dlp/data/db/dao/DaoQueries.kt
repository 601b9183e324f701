/*
 * Turns SQL text plus plain Kotlin values into Room work. Reads bind a pooled query, hand it to
 * Room's suspend, blocking or Flow runner, and let the caller's mapper build the result. Writes
 * compile a statement and run it in a transaction. The cursor is closed once the mapper returns,
 * so a mapper must copy out everything it needs.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The shared steps of the hand-written DAOs: bind the arguments of a query (Int, Long, Double,
 * Float, Boolean as 0/1, String, null), run it on Room's executors and map its cursor.
 */
@Suppress("ktlint")
internal fun acquireQuery(_sql: String, args: Array<out Any?>): RoomSQLiteQuery {
  // The pooled query has args.size placeholders and must be released by whoever runs it.
  val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, args.size)
  args.forEachIndexed { index, arg ->
    val _argIndex = index + 1
    // Placeholders count from 1, so args[0] binds to placeholder 1. Types without a branch, e.g. a
    // Short, bind as their toString() text.
    when (arg) {
      null -> _statement.bindNull(_argIndex)
      is Boolean -> _statement.bindLong(_argIndex, if (arg) 1L else 0L)
      is Int -> _statement.bindLong(_argIndex, arg.toLong())
      is Long -> _statement.bindLong(_argIndex, arg)
      is Float -> _statement.bindDouble(_argIndex, arg.toDouble())
      is Double -> _statement.bindDouble(_argIndex, arg)
      else -> _statement.bindString(_argIndex, arg.toString())
    }
  }
  return _statement
}

internal suspend fun <T> selectSuspend(
  __db: RoomDatabase,
  _sql: String,
  vararg args: Any?,
  mapper: (Cursor) -> T,
): T {
  val _statement: RoomSQLiteQuery = acquireQuery(_sql, args)
  val _cancellationSignal: CancellationSignal = CancellationSignal()
  // With inTransaction false, Room runs the callable off the caller's thread without opening a
  // transaction of its own.
  return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<T> {
    public override fun call(): T {
      val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
      try {
        return mapper(_cursor)
      } finally {
        _cursor.close()
        _statement.release()
      }
    }
  })
}

internal fun <T> selectBlocking(
  __db: RoomDatabase,
  _sql: String,
  vararg args: Any?,
  mapper: (Cursor) -> T,
): T {
  // Room throws here when the thread is inside a suspending transaction.
  __db.assertNotSuspendingTransaction()
  val _statement: RoomSQLiteQuery = acquireQuery(_sql, args)
  val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
  try {
    return mapper(_cursor)
  } finally {
    _cursor.close()
    _statement.release()
  }
}

internal fun <T> selectFlow(
  __db: RoomDatabase,
  tables: Array<String>,
  _sql: String,
  vararg args: Any?,
  mapper: (Cursor) -> T,
): Flow<T> {
  val _statement: RoomSQLiteQuery = acquireQuery(_sql, args)
  // Room reruns the callable with the same bound query whenever one of tables changes, and emits
  // each new result.
  return CoroutinesRoom.createFlow(__db, false, tables, object : Callable<T> {
    public override fun call(): T {
      val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
      try {
        return mapper(_cursor)
      } finally {
        // Only the cursor is closed per run, because the query is needed again for the next run.
        _cursor.close()
      }
    }

    // The query runs again on every change of the tables, so it is released only with the flow.
    fun finalize() {
      _statement.release()
    }
  })
}

/**
 * Runs an INSERT/UPDATE/DELETE with its arguments in a transaction; returns the rows changed.
 */
internal suspend fun executeUpdate(__db: RoomDatabase, _sql: String, vararg args: Any?): Int =
  CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      // An exception skips setTransactionSuccessful, so endTransaction rolls the write back.
      __db.beginTransaction()
      try {
        val _result = executeUpdateNow(__db, _sql, *args)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

internal fun executeUpdateNow(__db: RoomDatabase, _sql: String, vararg args: Any?): Int {
  // Opens no transaction, so markCurrentShop can run two of these inside one. Binding follows
  // acquireQuery's rules.
  val _stmt = __db.compileStatement(_sql)
  try {
    args.forEachIndexed { index, arg ->
      val _argIndex = index + 1
      when (arg) {
        null -> _stmt.bindNull(_argIndex)
        is Boolean -> _stmt.bindLong(_argIndex, if (arg) 1L else 0L)
        is Int -> _stmt.bindLong(_argIndex, arg.toLong())
        is Long -> _stmt.bindLong(_argIndex, arg)
        is Float -> _stmt.bindDouble(_argIndex, arg.toDouble())
        is Double -> _stmt.bindDouble(_argIndex, arg)
        else -> _stmt.bindString(_argIndex, arg.toString())
      }
    }
    // Returns the rows changed, e.g. 0 for an UPDATE whose WHERE matches nothing.
    return _stmt.executeUpdateDelete()
  } finally {
    _stmt.close()
  }
}

/**
 * For SELECT EXISTS(...): no row gives false, and any non-zero first value gives true.
 */
internal fun Cursor.existsResult(): Boolean = moveToFirst() && getInt(0) != 0

/**
 * For SELECT COUNT(*): gives 0 when no row came back.
 */
internal fun Cursor.intResult(): Int = if (moveToFirst()) getInt(0) else 0

/**
 * Throws if the column is missing. A SQL NULL yields null instead of getInt's 0.
 */
internal fun intOrNull(cursor: Cursor, column: String): Int? {
  val _index = androidx.room.util.getColumnIndexOrThrow(cursor, column)
  return if (cursor.isNull(_index)) null else cursor.getInt(_index)
}

/**
 * Non-zero is true, e.g. 2 → true. NULL stays null.
 */
internal fun boolOrNull(cursor: Cursor, column: String): Boolean? = intOrNull(cursor, column)?.let { it != 0 }

internal fun doubleOrNull(cursor: Cursor, column: String): Double? {
  val _index = androidx.room.util.getColumnIndexOrThrow(cursor, column)
  return if (cursor.isNull(_index)) null else cursor.getDouble(_index)
}

/**
 * Reads from the current position onward, so on a fresh cursor the first moveToNext lands on row
 * 0. A cursor that was already moved would lose rows. The list is presized to the row count.
 */
internal inline fun <T> Cursor.mapRows(row: (Cursor) -> T): List<T> {
  val _result = ArrayList<T>(count)
  while (moveToNext()) _result.add(row(this))
  return _result
}
