/*
 * Reads and writes the chains table. Two adapters, prepared once in init, serve insertChain and
 * updateChain, and each write runs inside its own transaction through CoroutinesRoom.execute. The
 * other methods use the shared helpers, and every row read goes through readChain. The column list
 * appears in the insert query, the update query, both bind methods and readChain, and all five
 * must stay in step.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.shop.Chain

/**
 * DAO over the `chains` table.
 */
@Suppress("ktlint")
public class ChainsDao_Impl(
  __db: UployalDatabase_Impl,
) : ChainsDao {
  public val __db: UployalDatabase_Impl

  /**
   * Insert uses OR REPLACE, so a chain with a stored id overwrites the whole row.
   */
  public val __insertAdapterOfChain: EntityInsertionAdapter<Chain>

  public val __updateAdapterOfChain: EntityDeletionOrUpdateAdapter<Chain>

  init {
    this.__db = __db
    this.__insertAdapterOfChain = object : EntityInsertionAdapter<Chain>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chains` (`id`,`name`,`code`,`logo`,`image`,`description`,`priority`) VALUES (?,?,?,?,?,?,?)"

      // Text columns go through bindStringOrNull, so a null name or logo is stored as NULL.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Chain) {
        statement.bindLong(1, entity.id.toLong())
        bindStringOrNull(statement, 2, entity.name)
        bindStringOrNull(statement, 3, entity.code)
        bindStringOrNull(statement, 4, entity.logo)
        bindStringOrNull(statement, 5, entity.image)
        bindStringOrNull(statement, 6, entity.description)
        statement.bindLong(7, entity.priority.toLong())
      }
    }
    // The id is bound twice: at position 1 as the new value and at position 8 in WHERE. A chain
    // whose id isn't stored changes no row.
    this.__updateAdapterOfChain = object : EntityDeletionOrUpdateAdapter<Chain>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `chains` SET `id` = ?,`name` = ?,`code` = ?,`logo` = ?,`image` = ?,`description` = ?,`priority` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Chain) {
        statement.bindLong(1, entity.id.toLong())
        bindStringOrNull(statement, 2, entity.name)
        bindStringOrNull(statement, 3, entity.code)
        bindStringOrNull(statement, 4, entity.logo)
        bindStringOrNull(statement, 5, entity.image)
        bindStringOrNull(statement, 6, entity.description)
        statement.bindLong(7, entity.priority.toLong())
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }

  /**
   * The adapter's insert runs between beginTransaction and setTransactionSuccessful. If the insert
   * throws, endTransaction rolls the write back.
   */
  public override suspend fun insertChain(chain: Chain): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfChain.insert(chain)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateChain(chain: Chain): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handle returns the number of rows changed, and this method ignores it.
        __updateAdapterOfChain.handle(chain)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * EXISTS yields one row holding 0 or 1, which existsResult reads.
   */
  public override suspend fun existsById(id: Int): Boolean =
      selectSuspend(__db, "SELECT EXISTS(SELECT * FROM chains WHERE id = ?)", id) { it.existsResult() }

  public override suspend fun getChainById(id: Int): Chain? =
      selectSuspend(__db, "SELECT * FROM chains WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readChain(it) else null }

  public override fun observeChain(id: Int): Flow<Chain?> =
      selectFlow(__db, arrayOf("chains"), "SELECT * FROM chains WHERE id = ? LIMIT 1", id) { if (it.moveToFirst()) readChain(it) else null }

  /**
   * Chains sort by priority from high to low, with ties broken by name ascending. For example,
   * (B,5), (A,5), (C,1) read back as A, B, C.
   */
  public override suspend fun getAllChains(): List<Chain> =
      selectSuspend(__db, "SELECT * FROM chains ORDER BY priority DESC, name") { it.mapRows(::readChain) }

  /**
   * COUNT(*) always returns exactly one row, so intResult has a value to read even on an empty
   * table.
   */
  public override suspend fun countChains(): Int =
      selectSuspend(__db, "SELECT COUNT(*) FROM chains") { it.intResult() }

  public override suspend fun deleteChainById(id: Int) {
    executeUpdate(__db, "DELETE FROM chains WHERE id = ?", id)
  }

  public override suspend fun deleteAllChains() {
    executeUpdate(__db, "DELETE FROM chains")
  }

  /**
   * Each column is looked up by name, so a cursor missing any of the seven columns makes
   * getColumnIndexOrThrow throw.
   */
  private fun readChain(_cursor: Cursor): Chain = Chain(
    id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
    name = stringOrNull(_cursor, "name"),
    code = stringOrNull(_cursor, "code"),
    logo = stringOrNull(_cursor, "logo"),
    image = stringOrNull(_cursor, "image"),
    description = stringOrNull(_cursor, "description"),
    priority = _cursor.getInt(getColumnIndexOrThrow(_cursor, "priority")),
  )
}
