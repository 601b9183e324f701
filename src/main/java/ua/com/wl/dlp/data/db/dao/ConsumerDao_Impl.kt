package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.consumer.rank.Rank

/**
 * DAO over the one-row tables `profile` and `rank`.
 */
@Suppress("ktlint")
public class ConsumerDao_Impl(
  __db: UployalDatabase_Impl,
) : ConsumerDao {
  public val __db: UployalDatabase_Impl

  public val __upsertAdapterOfProfile: EntityInsertionAdapter<Profile>

  public val __upsertAdapterOfRank: EntityInsertionAdapter<Rank>

  public val __preparedStmtOfDeleteProfile: SharedSQLiteStatement

  public val __preparedStmtOfClearRank: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__upsertAdapterOfProfile = object : EntityInsertionAdapter<Profile>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `profile` (`id`,`first_name`,`patronymic`,`last_name`,`email`,`phone`,`city_id`,`birth_date`,`gender`,`money_balance`,`bonus_balance`,`barcode`,`qr_code`,`my_shared_code`,`your_shared_code`,`referrer_code`,`unread_notifications_count`,`privacy_policy_version`,`language`,`timezone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Profile) {
        statement.bindLong(1, entity.id.toLong())
        bindStringOrNull(statement, 2, entity.firstName)
        bindStringOrNull(statement, 3, entity.patronymic)
        bindStringOrNull(statement, 4, entity.lastName)
        bindStringOrNull(statement, 5, entity.email)
        bindStringOrNull(statement, 6, entity.phone)
        val _tmpCityId = entity.cityId
        if (_tmpCityId == null) statement.bindNull(7) else statement.bindLong(7, _tmpCityId.toLong())
        bindStringOrNull(statement, 8, entity.birthDate)
        bindStringOrNull(statement, 9, entity.gender)
        val _tmpMoney = entity.moneyBalance
        if (_tmpMoney == null) statement.bindNull(10) else statement.bindDouble(10, _tmpMoney)
        val _tmpBonus = entity.bonusBalance
        if (_tmpBonus == null) statement.bindNull(11) else statement.bindDouble(11, _tmpBonus)
        bindStringOrNull(statement, 12, entity.barcode)
        bindStringOrNull(statement, 13, entity.qrCode)
        bindStringOrNull(statement, 14, entity.mySharedCode)
        bindStringOrNull(statement, 15, entity.yourSharedCode)
        bindStringOrNull(statement, 16, entity.referrerCode)
        statement.bindLong(17, entity.unreadNotificationsCount.toLong())
        bindStringOrNull(statement, 18, entity.privacyPolicyVersion)
        bindStringOrNull(statement, 19, entity.language)
        bindStringOrNull(statement, 20, entity.timezone)
      }
    }
    this.__upsertAdapterOfRank = object : EntityInsertionAdapter<Rank>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `rank` (`place`,`name`,`description`,`icon_url`,`color`,`points`,`bonus_percent`,`is_final`,`can_use_offers`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Rank) {
        statement.bindLong(1, entity.place.toLong())
        statement.bindString(2, entity.name)
        bindStringOrNull(statement, 3, entity.description)
        bindStringOrNull(statement, 4, entity.iconUrl)
        bindStringOrNull(statement, 5, entity.color)
        val _tmpPoints = entity.points
        if (_tmpPoints == null) statement.bindNull(6) else statement.bindLong(6, _tmpPoints.toLong())
        bindStringOrNull(statement, 7, entity.bonusPercent)
        statement.bindLong(8, if (entity.isFinal) 1L else 0L)
        statement.bindLong(9, if (entity.canUseOffers) 1L else 0L)
      }
    }
    this.__preparedStmtOfDeleteProfile = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM profile"
    }
    this.__preparedStmtOfClearRank = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM rank"
    }
  }

  public override fun observeProfile(): Flow<Profile?> {
    val _sql: String = "SELECT * FROM profile LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("profile"), object : Callable<Profile?> {
      public override fun call(): Profile? {
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) readProfile(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun observeRank(): Flow<Rank?> {
    val _sql: String = "SELECT * FROM rank LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("rank"), object : Callable<Rank?> {
      public override fun call(): Rank? {
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) readRank(_cursor) else null
        } finally {
          _cursor.close()
        }
      }

      fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun getProfile(): Profile? {
    val _sql: String = "SELECT * FROM profile LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Profile?> {
      public override fun call(): Profile? {
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
          return if (_cursor.moveToFirst()) readProfile(_cursor) else null
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The table holds one consumer: a profile of another id replaces the stored one.
   */
  public override suspend fun upsertProfile(profile: Profile): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteProfile.acquire()
        try {
          _stmt.executeUpdateDelete()
        } finally {
          __preparedStmtOfDeleteProfile.release(_stmt)
        }
        __upsertAdapterOfProfile.insert(profile)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsertRank(rank: Rank): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfClearRank.acquire()
        try {
          _stmt.executeUpdateDelete()
        } finally {
          __preparedStmtOfClearRank.release(_stmt)
        }
        __upsertAdapterOfRank.insert(rank)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteProfile(): Unit = executeStatement(__preparedStmtOfDeleteProfile)

  public override suspend fun clearRank(): Unit = executeStatement(__preparedStmtOfClearRank)

  private suspend fun executeStatement(statement: SharedSQLiteStatement): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = statement.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        statement.release(_stmt)
      }
    }
  })

  private fun readProfile(_cursor: Cursor): Profile {
    val _cursorIndexOfCityId: Int = getColumnIndexOrThrow(_cursor, "city_id")
    val _cursorIndexOfMoney: Int = getColumnIndexOrThrow(_cursor, "money_balance")
    val _cursorIndexOfBonus: Int = getColumnIndexOrThrow(_cursor, "bonus_balance")
    return Profile(
      id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
      firstName = stringOrNull(_cursor, "first_name"),
      patronymic = stringOrNull(_cursor, "patronymic"),
      lastName = stringOrNull(_cursor, "last_name"),
      email = stringOrNull(_cursor, "email"),
      phone = stringOrNull(_cursor, "phone"),
      cityId = if (_cursor.isNull(_cursorIndexOfCityId)) null else _cursor.getInt(_cursorIndexOfCityId),
      birthDate = stringOrNull(_cursor, "birth_date"),
      gender = stringOrNull(_cursor, "gender"),
      moneyBalance = if (_cursor.isNull(_cursorIndexOfMoney)) null else _cursor.getDouble(_cursorIndexOfMoney),
      bonusBalance = if (_cursor.isNull(_cursorIndexOfBonus)) null else _cursor.getDouble(_cursorIndexOfBonus),
      barcode = stringOrNull(_cursor, "barcode"),
      qrCode = stringOrNull(_cursor, "qr_code"),
      mySharedCode = stringOrNull(_cursor, "my_shared_code"),
      yourSharedCode = stringOrNull(_cursor, "your_shared_code"),
      referrerCode = stringOrNull(_cursor, "referrer_code"),
      unreadNotificationsCount = _cursor.getInt(getColumnIndexOrThrow(_cursor, "unread_notifications_count")),
      privacyPolicyVersion = stringOrNull(_cursor, "privacy_policy_version"),
      language = stringOrNull(_cursor, "language"),
      timezone = stringOrNull(_cursor, "timezone"),
    )
  }

  private fun readRank(_cursor: Cursor): Rank {
    val _cursorIndexOfPoints: Int = getColumnIndexOrThrow(_cursor, "points")
    return Rank(
      place = _cursor.getInt(getColumnIndexOrThrow(_cursor, "place")),
      name = _cursor.getString(getColumnIndexOrThrow(_cursor, "name")),
      description = stringOrNull(_cursor, "description"),
      iconUrl = stringOrNull(_cursor, "icon_url"),
      color = stringOrNull(_cursor, "color"),
      points = if (_cursor.isNull(_cursorIndexOfPoints)) null else _cursor.getInt(_cursorIndexOfPoints),
      bonusPercent = stringOrNull(_cursor, "bonus_percent"),
      isFinal = _cursor.getInt(getColumnIndexOrThrow(_cursor, "is_final")) != 0,
      canUseOffers = _cursor.getInt(getColumnIndexOrThrow(_cursor, "can_use_offers")) != 0,
    )
  }
}

internal fun bindStringOrNull(statement: SupportSQLiteStatement, index: Int, value: String?) {
  if (value == null) statement.bindNull(index) else statement.bindString(index, value)
}

internal fun stringOrNull(cursor: Cursor, column: String): String? {
  val _index: Int = getColumnIndexOrThrow(cursor, column)
  return if (cursor.isNull(_index)) null else cursor.getString(_index)
}
