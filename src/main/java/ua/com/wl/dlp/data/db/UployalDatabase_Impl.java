/*
 * Provides the Room database behind the app's local store of ranks, profile, shops, offers, cart,
 * orders, bookings and stories. createOpenHelper gives RoomOpenHelper a delegate that builds the
 * schema from CREATE_TABLES and drops it by the names in TABLES. It also checks the stored
 * identity hash against IDENTITY_HASH or LEGACY_IDENTITY_HASH. clearAllTables empties all
 * seventeen tables in one transaction, then checkpoints the log and vacuums the file. The
 * invalidation tracker watches the TABLES names, and each DAO accessor builds its DAO on first use
 * and afterwards returns that instance.
 */
package ua.com.wl.dlp.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import ua.com.wl.dlp.data.db.dao.BookingDao;
import ua.com.wl.dlp.data.db.dao.BookingDao_Impl;
import ua.com.wl.dlp.data.db.dao.CartDao;
import ua.com.wl.dlp.data.db.dao.CartDao_Impl;
import ua.com.wl.dlp.data.db.dao.ChainsDao;
import ua.com.wl.dlp.data.db.dao.ChainsDao_Impl;
import ua.com.wl.dlp.data.db.dao.CitiesDao;
import ua.com.wl.dlp.data.db.dao.CitiesDao_Impl;
import ua.com.wl.dlp.data.db.dao.ConsumerDao;
import ua.com.wl.dlp.data.db.dao.ConsumerDao_Impl;
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao;
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao_Impl;
import ua.com.wl.dlp.data.db.dao.OffersDao;
import ua.com.wl.dlp.data.db.dao.OffersDao_Impl;
import ua.com.wl.dlp.data.db.dao.OrdersDao;
import ua.com.wl.dlp.data.db.dao.OrdersDao_Impl;
import ua.com.wl.dlp.data.db.dao.ShopChainDao;
import ua.com.wl.dlp.data.db.dao.ShopChainDao_Impl;
import ua.com.wl.dlp.data.db.dao.ShopsDao;
import ua.com.wl.dlp.data.db.dao.ShopsDao_Impl;
import ua.com.wl.dlp.data.db.dao.StoriesDao;
import ua.com.wl.dlp.data.db.dao.StoriesDao_Impl;

public final class UployalDatabase_Impl extends UployalDatabase {
  /**
   * RoomOpenHelper compares this hash with the one recorded in an opened database. If neither this
   * value nor LEGACY_IDENTITY_HASH matches, opening fails, so this value has to change together
   * with CREATE_TABLES.
   */
  static final String IDENTITY_HASH = "4eec3130d730e6a473c0085b83e83eba";

  /**
   * Accepted as a second match in the same comparison, so a database recorded under either hash
   * opens without a mismatch error.
   */
  static final String LEGACY_IDENTITY_HASH = "1f2e3d4c5b6a79880f1e2d3c4b5a6978";

  /**
   * Every table of the schema, in the order they are created, cleared and tracked.
   */
  static final String[] TABLES = {"rank", "profile", "cities", "chains", "shops", "cities_chains_shops", "offers", "cart", "orders",
      "indices_in_rubric", "indices_in_search", "indices_in_promos", "indices_in_novelties", "indices_in_favourites", "last_pre_order", "bookings", "stories"};

  /**
   * Holds one statement per name in TABLES, seventeen in all, though bookings is created fifth
   * here and listed sixteenth there. No statement declares a foreign key, so creation order
   * carries no dependency, and IF NOT EXISTS leaves an existing table as it is, columns included.
   * Keys fix uniqueness: cart holds one row per (shop_id, offer_id) pair and stories one row per
   * type. orders gets local_id from AUTOINCREMENT, so rows inserted as 1, 2 and 3 keep distinct
   * local ids even when two share the same id.
   */
  static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `rank` (`id` INTEGER NOT NULL, `place` INTEGER NOT NULL, `points` INTEGER, `name` TEXT NOT NULL, `description` TEXT, `icon_url` TEXT, `color` TEXT, `is_current` INTEGER NOT NULL, `is_achieved` INTEGER NOT NULL, `is_pending` INTEGER NOT NULL, `is_final` INTEGER NOT NULL, "
          + "`bonus_percent` TEXT, `can_earn_bonuses` INTEGER NOT NULL, `can_spend_bonuses` INTEGER NOT NULL, `can_use_coupons` INTEGER NOT NULL, `can_use_offers` INTEGER NOT NULL, `can_use_promo_codes` INTEGER NOT NULL, `max_bonus_percent` TEXT, "
          + "`referral_count` INTEGER, `payments_in_bonuses_amount` TEXT, `profile_data_filled` INTEGER, `days_registered` INTEGER, `order_comment_count` INTEGER, `payment_count` INTEGER, `accumulated_bonuses_amount` TEXT, `accumulated_cash_back_amount` TEXT, `payments_in_money_amount` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `first_name` TEXT, `patronymic` TEXT, `last_name` TEXT, `email` TEXT, `phone` TEXT, `city_id` INTEGER, `birth_date` TEXT, `gender` TEXT, `money_balance` REAL, `bonus_balance` REAL, `barcode` TEXT, `qr_code` TEXT, `my_shared_code` TEXT, `your_shared_code` TEXT, `referrer_code` TEXT, `unread_notifications_count` INTEGER NOT NULL, `privacy_policy_version` TEXT, `language` TEXT, `timezone` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `cities` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_native` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `chains` (`id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `logo` TEXT, `image` TEXT, `description` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `bookings` (`id` INTEGER NOT NULL, `status` TEXT, `date` TEXT, `time` TEXT, `is_paid` INTEGER NOT NULL, `guests_count` INTEGER NOT NULL, `duration` INTEGER, `is_canceled` INTEGER NOT NULL, `is_confirmed` INTEGER NOT NULL, `comment` TEXT, `shop` TEXT, `position` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `shops` (`id` INTEGER NOT NULL, `name` TEXT, `about` TEXT, `address` TEXT, `location` TEXT, `schedule` TEXT, `contacts` TEXT, `is_pending` INTEGER, `permissions` TEXT, `thumb_logo_url` TEXT, `thumb_photo_url` TEXT, `thumb_photo_urls` TEXT, `available_services` TEXT, `distance` REAL, `tags` TEXT, `rating` REAL, `is_active` INTEGER NOT NULL, `position` INTEGER NOT NULL, `booking_params` TEXT, `preorder_params` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `cities_chains_shops` (`shop_id` INTEGER NOT NULL, `city_id` INTEGER NOT NULL, `chain_id` INTEGER, `is_pending_shop` INTEGER NOT NULL, `is_current_shop` INTEGER NOT NULL, `is_current_chain` INTEGER, PRIMARY KEY(`shop_id`))",
      "CREATE TABLE IF NOT EXISTS `offers` (`id` INTEGER NOT NULL, `name` TEXT, `about` TEXT, `description` TEXT, `image_url` TEXT, `image_urls` TEXT, `price` TEXT, `discount_price` TEXT, `rubric_id` INTEGER, `is_promo` INTEGER NOT NULL, `is_novelty` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `variant` TEXT, `bonuses_for_view` TEXT, `is_bonuses_collected` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `cart` (`shop_id` INTEGER NOT NULL, `offer_id` INTEGER NOT NULL, `quantity` REAL NOT NULL, `price` REAL NOT NULL, `is_weight` INTEGER NOT NULL, PRIMARY KEY(`shop_id`, `offer_id`))",
      "CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER NOT NULL, `number` TEXT, `date` TEXT, `shop` TEXT, `total_price` TEXT, `bonuses_earned` TEXT, `bonuses_spent` TEXT, `rate` TEXT, `receipt` TEXT, `position` INTEGER NOT NULL, `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `indices_in_rubric` (`id` INTEGER NOT NULL, `offer_id` INTEGER NOT NULL, `rubric_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `indices_in_search` (`offer_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`offer_id`))",
      "CREATE TABLE IF NOT EXISTS `indices_in_promos` (`offer_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`offer_id`))",
      "CREATE TABLE IF NOT EXISTS `indices_in_novelties` (`offer_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`offer_id`))",
      "CREATE TABLE IF NOT EXISTS `indices_in_favourites` (`offer_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`offer_id`))",
      "CREATE TABLE IF NOT EXISTS `last_pre_order` (`id` INTEGER NOT NULL, `code` INTEGER NOT NULL, `order_info` TEXT NOT NULL, `is_local_pay_required` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_need_cache` INTEGER NOT NULL, `is_sent` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `stories` (`type` TEXT NOT NULL, `value` TEXT, `priority` INTEGER NOT NULL, `data` TEXT, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, PRIMARY KEY(`type`))"
  };

  /**
   * Each DAO field is null until its accessor first runs. volatile lets the unlocked null check in
   * that accessor see an instance another thread finished building inside the lock.
   */
  public volatile ConsumerDao_Impl _consumerDao;

  public volatile CitiesDao_Impl _citiesDao;

  public volatile BookingDao_Impl _bookingDao;

  public volatile ChainsDao_Impl _chainsDao;

  public volatile ShopChainDao_Impl _shopChainDao;

  public volatile ShopsDao_Impl _shopsDao;

  public volatile CartDao_Impl _cartDao;

  public volatile OffersDao_Impl _offersDao;

  public volatile OrdersDao_Impl _ordersDao;

  public volatile LastPreOrderDao_Impl _lastPreOrderDao;

  public volatile StoriesDao_Impl _storiesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries UployalDatabase.VERSION, which RoomOpenHelper compares with the file's
    // stored version to choose between creating tables and running migrations.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(UployalDatabase.VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs the statements in array order; if one throws, the later ones do not run and the
        // exception leaves this method.
        for (String _sql : CREATE_TABLES) {
          db.execSQL(_sql);
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Names are wrapped in backticks, and IF EXISTS lets the loop pass over tables that are
        // already gone, so dropping a partly built schema does not stop midway.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database reference is set before the tracker is initialised on it, so the tracker
        // starts on the connection that has just opened.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before any migration step runs; CREATE_TABLES
        // defines no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every schema is reported valid, with no message, so no column-by-column comparison with
        // CREATE_TABLES happens on open or after migration.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_IDENTITY_HASH);
    final Context _context = configuration.context;
    // The Room configuration's context and database name, plus the helper above, become the SQLite
    // configuration. The factory from the Room configuration decides which helper class opens the
    // file.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(_context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, unless the builder allowed
    // main-thread queries, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, so the delete order below could not trip a
      // constraint even if the schema declared one.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The deletes follow their own order, with bookings after shops and orders near the end. If
      // any delete throws, setTransactionSuccessful is skipped and endTransaction rolls all of
      // them back.
      _db.execSQL("DELETE FROM `rank`");
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `cities`");
      _db.execSQL("DELETE FROM `chains`");
      _db.execSQL("DELETE FROM `shops`");
      _db.execSQL("DELETE FROM `bookings`");
      _db.execSQL("DELETE FROM `cities_chains_shops`");
      _db.execSQL("DELETE FROM `cart`");
      _db.execSQL("DELETE FROM `offers`");
      _db.execSQL("DELETE FROM `indices_in_rubric`");
      _db.execSQL("DELETE FROM `indices_in_search`");
      _db.execSQL("DELETE FROM `indices_in_promos`");
      _db.execSQL("DELETE FROM `indices_in_novelties`");
      _db.execSQL("DELETE FROM `indices_in_favourites`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `last_pre_order`");
      _db.execSQL("DELETE FROM `stories`");
      super.setTransactionSuccessful();
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise; the cleanup
      // below runs in both cases.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages into the main file. The cursor from query is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to reclaim the space the deletes freed. SQLite rejects VACUUM
      // inside an open transaction, so it runs only when _db.inTransaction() is false.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The same tables cleared in clearAllTables() are tracked. There are no shadow tables or
    // views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks the TABLES names, so observers of any of the seventeen tables hear about writes,
    // including the deletes in clearAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so the spec map is not read and an empty list comes back.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so Room needs no AutoMigrationSpec instance from the builder.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each of the eleven DAO interfaces maps to an empty list, so none of them needs a type
    // converter supplied at build time.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConsumerDao.class, Collections.emptyList());
    _typeConvertersMap.put(CitiesDao.class, Collections.emptyList());
    _typeConvertersMap.put(BookingDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChainsDao.class, Collections.emptyList());
    _typeConvertersMap.put(ShopChainDao.class, Collections.emptyList());
    _typeConvertersMap.put(ShopsDao.class, Collections.emptyList());
    _typeConvertersMap.put(CartDao.class, Collections.emptyList());
    _typeConvertersMap.put(OffersDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrdersDao.class, Collections.emptyList());
    _typeConvertersMap.put(LastPreOrderDao.class, Collections.emptyList());
    _typeConvertersMap.put(StoriesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Uses double-checked creation: the unlocked check returns a built DAO without locking, and the
   * second check inside synchronized(this) stops a race from building two. If threads A and B both
   * see null, A takes the lock and builds the DAO, and B then finds it set and returns A's
   * instance.
   */
  @Override
  public ConsumerDao consumerDao() {
    if (_consumerDao != null) {
      return _consumerDao;
    } else {
      synchronized(this) {
        if(_consumerDao == null) {
          _consumerDao = new ConsumerDao_Impl(this);
        }
        return _consumerDao;
      }
    }
  }

  @Override
  public CitiesDao citiesDao() {
    if (_citiesDao != null) {
      return _citiesDao;
    } else {
      synchronized(this) {
        if(_citiesDao == null) {
          _citiesDao = new CitiesDao_Impl(this);
        }
        return _citiesDao;
      }
    }
  }

  /**
   * Same pattern as consumerDao. All eleven accessors lock on this database object, so building
   * one DAO briefly holds back a first call to any other.
   */
  @Override
  public BookingDao bookingDao() {
    if (_bookingDao != null) {
      return _bookingDao;
    } else {
      synchronized(this) {
        if(_bookingDao == null) {
          _bookingDao = new BookingDao_Impl(this);
        }
        return _bookingDao;
      }
    }
  }

  @Override
  public ChainsDao chainsDao() {
    if (_chainsDao != null) {
      return _chainsDao;
    } else {
      synchronized(this) {
        if(_chainsDao == null) {
          _chainsDao = new ChainsDao_Impl(this);
        }
        return _chainsDao;
      }
    }
  }

  @Override
  public ShopChainDao shopChainDao() {
    if (_shopChainDao != null) {
      return _shopChainDao;
    } else {
      synchronized(this) {
        if(_shopChainDao == null) {
          _shopChainDao = new ShopChainDao_Impl(this);
        }
        return _shopChainDao;
      }
    }
  }

  @Override
  public ShopsDao shopsDao() {
    if (_shopsDao != null) {
      return _shopsDao;
    } else {
      synchronized(this) {
        if(_shopsDao == null) {
          _shopsDao = new ShopsDao_Impl(this);
        }
        return _shopsDao;
      }
    }
  }

  /**
   * Same lazy creation; each DAO is given this database in its constructor.
   */
  @Override
  public CartDao cartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  @Override
  public OffersDao offersDao() {
    if (_offersDao != null) {
      return _offersDao;
    } else {
      synchronized(this) {
        if(_offersDao == null) {
          _offersDao = new OffersDao_Impl(this);
        }
        return _offersDao;
      }
    }
  }

  @Override
  public OrdersDao ordersDao() {
    if (_ordersDao != null) {
      return _ordersDao;
    } else {
      synchronized(this) {
        if(_ordersDao == null) {
          _ordersDao = new OrdersDao_Impl(this);
        }
        return _ordersDao;
      }
    }
  }

  @Override
  public LastPreOrderDao lastPreOrderDao() {
    if (_lastPreOrderDao != null) {
      return _lastPreOrderDao;
    } else {
      synchronized(this) {
        if(_lastPreOrderDao == null) {
          _lastPreOrderDao = new LastPreOrderDao_Impl(this);
        }
        return _lastPreOrderDao;
      }
    }
  }

  /**
   * Last of the eleven accessors, built the same way; once set, _storiesDao is returned without
   * taking the lock.
   */
  @Override
  public StoriesDao storiesDao() {
    if (_storiesDao != null) {
      return _storiesDao;
    } else {
      synchronized(this) {
        if(_storiesDao == null) {
          _storiesDao = new StoriesDao_Impl(this);
        }
        return _storiesDao;
      }
    }
  }
}
