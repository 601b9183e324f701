package ua.com.wl.dlp.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ua.com.wl.dlp.data.db.dao.BookingDao;
import ua.com.wl.dlp.data.db.dao.BookingDao_Impl;
import ua.com.wl.dlp.data.db.dao.CartDao;
import ua.com.wl.dlp.data.db.dao.CartDao_Impl;
import ua.com.wl.dlp.data.db.dao.CitiesDao;
import ua.com.wl.dlp.data.db.dao.CitiesDao_Impl;
import ua.com.wl.dlp.data.db.dao.ConsumerDao;
import ua.com.wl.dlp.data.db.dao.ConsumerDao_Impl;
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao;
import ua.com.wl.dlp.data.db.dao.LastPreOrderDao_Impl;
import ua.com.wl.dlp.data.db.dao.NotificationsDao;
import ua.com.wl.dlp.data.db.dao.NotificationsDao_Impl;
import ua.com.wl.dlp.data.db.dao.OffersDao;
import ua.com.wl.dlp.data.db.dao.OffersDao_Impl;
import ua.com.wl.dlp.data.db.dao.OrdersDao;
import ua.com.wl.dlp.data.db.dao.OrdersDao_Impl;
import ua.com.wl.dlp.data.db.dao.ShopsDao;
import ua.com.wl.dlp.data.db.dao.ShopsDao_Impl;
import ua.com.wl.dlp.data.db.dao.StoriesDao;
import ua.com.wl.dlp.data.db.dao.StoriesDao_Impl;

/**
 * DAOs are created lazily, at most one of each per database instance.
 */
public final class UployalDatabase_Impl extends UployalDatabase {
  /**
   * volatile lets a thread reading outside the lock see a DAO fully built inside the synchronized
   * block.
   */
  public volatile ConsumerDao_Impl _consumerDao;

  public volatile NotificationsDao_Impl _notificationsDao;

  public volatile CitiesDao_Impl _citiesDao;

  public volatile ShopsDao_Impl _shopsDao;

  public volatile OffersDao_Impl _offersDao;

  public volatile CartDao_Impl _cartDao;

  public volatile OrdersDao_Impl _ordersDao;

  public volatile BookingDao_Impl _bookingDao;

  public volatile LastPreOrderDao_Impl _lastPreOrderDao;

  public volatile StoriesDao_Impl _storiesDao;

  @Override
  public SupportSQLiteOpenHelper f(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new UployalDatabase_Impl$1(this),
        "58c22d49b62fe15c76a66bc6d3f26974", "e201d311a808270bea83441173fda4b2");
    final Context _context = configuration.a;
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = new SupportSQLiteOpenHelper.Configuration.Builder(_context);
    _builder.b = configuration.b;
    _builder.c = _openCallback;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.a();
    final SupportSQLiteOpenHelper _helper = configuration.c.f(_sqliteConfig);
    return _helper;
  }

  @Override
  public void d() {
    super.a();
    final SupportSQLiteDatabase _db = h().l0();
    try {
      super.c();
      // Foreign-key checks wait until commit, so the delete order does not matter. For example,
      // chains can go before shops without a constraint failure midway.
      _db.H("PRAGMA defer_foreign_keys = TRUE");
      _db.H("DELETE FROM `rank`");
      _db.H("DELETE FROM `profile`");
      _db.H("DELETE FROM `notifications`");
      _db.H("DELETE FROM `cities`");
      _db.H("DELETE FROM `chains`");
      _db.H("DELETE FROM `shops`");
      _db.H("DELETE FROM `cities_chains_shops`");
      _db.H("DELETE FROM `offers`");
      _db.H("DELETE FROM `cart`");
      _db.H("DELETE FROM `orders`");
      _db.H("DELETE FROM `bookings`");
      _db.H("DELETE FROM `indices_in_rubric`");
      _db.H("DELETE FROM `indices_in_search`");
      _db.H("DELETE FROM `indices_in_promos`");
      _db.H("DELETE FROM `indices_in_novelties`");
      _db.H("DELETE FROM `indices_in_favourites`");
      _db.H("DELETE FROM `last_pre_order`");
      _db.H("DELETE FROM `stories`");
      super.p();
    } finally {
      super.k();
      _db.n0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to reclaim the space the deletes freed. SQLite rejects VACUUM
      // inside an open transaction, so it runs only when _db.C0() is false.
      if (!_db.C0()) {
        _db.H("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker e() {
    // The same 18 tables cleared in d() are tracked. There are no shadow tables or views, so both
    // maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "rank","profile","notifications","cities","chains","shops","cities_chains_shops","offers","cart","orders","bookings","indices_in_rubric","indices_in_search","indices_in_promos","indices_in_novelties","indices_in_favourites","last_pre_order","stories");
  }

  @Override
  public List g(LinkedHashMap autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public Set i() {
    final Set _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConsumerDao.class, Collections.emptyList());
    _typeConvertersMap.put(NotificationsDao.class, Collections.emptyList());
    _typeConvertersMap.put(CitiesDao.class, Collections.emptyList());
    _typeConvertersMap.put(ShopsDao.class, Collections.emptyList());
    _typeConvertersMap.put(OffersDao.class, Collections.emptyList());
    _typeConvertersMap.put(CartDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrdersDao.class, Collections.emptyList());
    _typeConvertersMap.put(BookingDao.class, Collections.emptyList());
    _typeConvertersMap.put(LastPreOrderDao.class, Collections.emptyList());
    _typeConvertersMap.put(StoriesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public ConsumerDao getConsumerDao() {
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
  public NotificationsDao getNotificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      synchronized(this) {
        if(_notificationsDao == null) {
          _notificationsDao = new NotificationsDao_Impl(this);
        }
        return _notificationsDao;
      }
    }
  }

  @Override
  public CitiesDao getCitiesDao() {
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

  @Override
  public ShopsDao getShopsDao() {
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

  @Override
  public OffersDao getOffersDao() {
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
  public CartDao getCartDao() {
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
  public OrdersDao getOrdersDao() {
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
  public BookingDao getBookingDao() {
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
  public LastPreOrderDao getLastPreOrderDao() {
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

  @Override
  public StoriesDao getStoriesDao() {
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
