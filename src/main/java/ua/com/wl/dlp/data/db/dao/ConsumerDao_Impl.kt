/*
 * Keeps the consumer's profile and rank, each in its own table. Every upsert deletes all rows and
 * then inserts, inside one transaction, so after any upsert each table holds at most one row.
 * Reads use LIMIT 1. The observe flows re-run whenever their table changes, while getProfile reads
 * once. A rank's nested permissions and selection criteria are flattened into columns on write and
 * rebuilt in readRank. The file also declares bindStringOrNull and stringOrNull, which the other
 * DAOs in this package use to bind and read nullable text by column name.
 */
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
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankPermissions
import ua.com.wl.dlp.data.db.entities.embedded.consumer.rank.RankSelectionCriteria

/**
 * DAO over the one-row tables `profile` and `rank`.
 */
@Suppress("ktlint")
public class ConsumerDao_Impl(
  __db: UployalDatabase_Impl,
) : ConsumerDao {
  public val __db: UployalDatabase_Impl

  public val __upsertAdapterOfProfile: EntityInsertionAdapter<Profile>

  /**
   * Shared statements are compiled once; each acquire must be paired with a release, which the
   * code does in finally blocks.
   */
  public val __preparedStmtOfDeleteProfile: SharedSQLiteStatement

  public val __preparedStmtOfClearRank: SharedSQLiteStatement

  init {
    this.__db = __db
    // The twenty bind positions follow the column list in createQuery.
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
        // Nullable numbers are bound as NULL explicitly, because bindLong and bindDouble take
        // non-null values. readProfile reverses this with isNull checks.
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
    this.__preparedStmtOfDeleteProfile = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM profile"
    }
    this.__preparedStmtOfClearRank = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM rank"
    }
  }

  /**
   * The query is acquired once and reused each time the flow re-runs after a change to profile.
   * That is why it is released in finalize rather than after a read.
   */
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

  /**
   * This follows the same pattern as observeProfile, over the rank table.
   */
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

  /**
   * This is a one-shot read, so the statement is released in finally right after the read. The
   * CancellationSignal lets Room stop the query when the calling coroutine is cancelled.
   */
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
    // The delete and the insert commit together. If the insert throws, endTransaction runs without
    // setTransactionSuccessful and rolls the delete back, so the old profile stays.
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

  /**
   * The rank table is emptied and refilled in one transaction, as profile is. The 27 values are 11
   * rank fields, 7 permission fields and 9 criteria fields, in exactly the order of the column
   * list.
   */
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
        // Permissions and criteria are read without null checks, so a rank must carry both.
        val _permissions = rank.permissions
        val _criteria = rank.selectionCriteria
        executeUpdateNow(
          __db, "INSERT OR REPLACE INTO `rank` (`id`,`place`,`points`,`name`,`description`,`icon_url`,`color`,`is_current`,`is_achieved`," +
            "`is_pending`,`is_final`,`bonus_percent`,`can_earn_bonuses`,`can_spend_bonuses`,`can_use_coupons`,`can_use_offers`," +
            "`can_use_promo_codes`,`max_bonus_percent`,`referral_count`,`payments_in_bonuses_amount`,`profile_data_filled`," +
            "`days_registered`,`order_comment_count`,`payment_count`,`accumulated_bonuses_amount`,`accumulated_cash_back_amount`," +
            "`payments_in_money_amount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
          rank.id, rank.place, rank.points, rank.name, rank.description, rank.iconUrl, rank.color, rank.isCurrent,
          rank.isAchieved, rank.isPending, rank.isFinal, _permissions.bonusPercent, _permissions.canEarnBonuses,
          _permissions.canSpendBonuses, _permissions.canUseCoupons, _permissions.canUseOffers, _permissions.canUsePromoCodes,
          _permissions.maxBonusPercent, _criteria.referralCount, _criteria.paymentsInBonusesAmount, _criteria.profileDataFilled,
          _criteria.daysRegistered, _criteria.orderCommentCount, _criteria.paymentCount, _criteria.accumulatedBonusesAmount,
          _criteria.accumulatedCashBackAmount, _criteria.paymentsInMoneyAmount,
        )
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The delete goes through executeStatement, which wraps the shared DELETE FROM profile statement
   * in a write transaction.
   */
  public override suspend fun deleteProfile(): Unit = executeStatement(__preparedStmtOfDeleteProfile)

  /**
   * Empties the rank table and answers the rank that it held.
   */
  public override suspend fun clearRank(): Rank? = CoroutinesRoom.execute(__db, true, object : Callable<Rank?> {
    // The read and the delete run in one transaction, so the returned rank is exactly the row
    // removed. The result is null when the table was already empty.
    public override fun call(): Rank? {
      __db.beginTransaction()
      try {
        val _rank = selectBlocking(__db, "SELECT * FROM rank LIMIT 1") { if (it.moveToFirst()) readRank(it) else null }
        executeUpdateNow(__db, "DELETE FROM rank")
        __db.setTransactionSuccessful()
        return _rank
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The statement is acquired before the transaction and released in the outer finally, so it goes
   * back to its pool even when the update or the commit throws.
   */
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

  /**
   * The indices of the three nullable numeric columns are looked up once and checked with isNull,
   * because getInt and getDouble cannot return null.
   */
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
    // Any non-zero value counts as true, matching how the flags are written; a NULL in these
    // columns reads as false.
    fun flag(column: String): Boolean = _cursor.getInt(getColumnIndexOrThrow(_cursor, column)) != 0
    return Rank(
      id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
      place = _cursor.getInt(getColumnIndexOrThrow(_cursor, "place")),
      points = intOrNull(_cursor, "points"),
      name = _cursor.getString(getColumnIndexOrThrow(_cursor, "name")),
      description = stringOrNull(_cursor, "description"),
      iconUrl = stringOrNull(_cursor, "icon_url"),
      color = stringOrNull(_cursor, "color"),
      isCurrent = flag("is_current"),
      isAchieved = flag("is_achieved"),
      isPending = flag("is_pending"),
      isFinal = flag("is_final"),
      permissions = RankPermissions(
        bonusPercent = stringOrNull(_cursor, "bonus_percent"),
        canEarnBonuses = flag("can_earn_bonuses"),
        canSpendBonuses = flag("can_spend_bonuses"),
        canUseCoupons = flag("can_use_coupons"),
        canUseOffers = flag("can_use_offers"),
        canUsePromoCodes = flag("can_use_promo_codes"),
        maxBonusPercent = stringOrNull(_cursor, "max_bonus_percent"),
      ),
      selectionCriteria = RankSelectionCriteria(
        referralCount = intOrNull(_cursor, "referral_count"),
        paymentsInBonusesAmount = stringOrNull(_cursor, "payments_in_bonuses_amount"),
        profileDataFilled = boolOrNull(_cursor, "profile_data_filled"),
        daysRegistered = intOrNull(_cursor, "days_registered"),
        orderCommentCount = intOrNull(_cursor, "order_comment_count"),
        paymentCount = intOrNull(_cursor, "payment_count"),
        accumulatedBonusesAmount = stringOrNull(_cursor, "accumulated_bonuses_amount"),
        accumulatedCashBackAmount = stringOrNull(_cursor, "accumulated_cash_back_amount"),
        paymentsInMoneyAmount = stringOrNull(_cursor, "payments_in_money_amount"),
      ),
    )
  }
}

/**
 * bindString takes a non-null String, so a null value is bound with bindNull instead.
 */
internal fun bindStringOrNull(statement: SupportSQLiteStatement, index: Int, value: String?) {
  if (value == null) statement.bindNull(index) else statement.bindString(index, value)
}

/**
 * Throws when the cursor lacks the column, and returns null for a NULL value rather than calling
 * getString on it.
 */
internal fun stringOrNull(cursor: Cursor, column: String): String? {
  val _index: Int = getColumnIndexOrThrow(cursor, column)
  return if (cursor.isNull(_index)) null else cursor.getString(_index)
}
