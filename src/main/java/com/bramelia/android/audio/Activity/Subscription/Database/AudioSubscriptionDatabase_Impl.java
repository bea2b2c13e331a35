package com.bramelia.android.audio.Activity.Subscription.Database;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AudioSubscriptionDao;
import unnamed.AudioSubscriptionDao_Impl;
import unnamed.dk;
import unnamed.el;
import unnamed.hl;
import unnamed.kk;
import unnamed.nl;
import unnamed.ol;
import unnamed.uk;

@SuppressWarnings("unchecked")
public final class AudioSubscriptionDatabase_Impl extends AudioSubscriptionDatabase {
  /**
   * Volatile so that the unlocked read in subscriptionDao() sees a fully built object published by
   * another thread.
   */
  public volatile AudioSubscriptionDao _subscriptionDao;

  @Override
  public ol a(dk configuration) {
    final uk _openCallback = new uk(configuration, new uk.a(1) {
      @Override
      public void a(nl _db) {
        // The column list and NOT NULL flags here must match the expected table built in g(), or
        // the comparison there fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tSubscription` (`uuid` TEXT NOT NULL, `user_id` TEXT, `chapter_id` INTEGER, `book_id` TEXT, `minute_no` INTEGER, `started_at` TEXT, `end_at` TEXT, `synced_at` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps a single identity row. The hash equals the
        // first literal passed to the uk constructor below, so change both together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05a0956ec89541578905d929b50cba2c')");
      }

      @Override
      public void b(nl _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tSubscription`");
        if (AudioSubscriptionDatabase_Impl.this.h != null) {
          // The size is read once, so entries added while looping are not visited.
          for (int _i = 0, _size = AudioSubscriptionDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AudioSubscriptionDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(nl _db) {
        if (AudioSubscriptionDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AudioSubscriptionDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AudioSubscriptionDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(nl _db) {
        AudioSubscriptionDatabase_Impl.this.a = _db;
        AudioSubscriptionDatabase_Impl.this.a(_db);
        if (AudioSubscriptionDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AudioSubscriptionDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AudioSubscriptionDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(nl _db) {
      }

      @Override
      public void f(nl _db) {
        el.a(_db);
      }

      @Override
      public uk.b g(nl _db) {
        // Capacity 8 is the column count of tSubscription.
        final HashMap<String, hl.a> _columnsTSubscription = new HashMap<String, hl.a>(8);
        // The third argument is true only where the CREATE statement says NOT NULL, and the fourth
        // is 1 only for the primary key uuid.
        _columnsTSubscription.put("uuid", new hl.a("uuid", "TEXT", true, 1, null, 1));
        _columnsTSubscription.put("user_id", new hl.a("user_id", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("chapter_id", new hl.a("chapter_id", "INTEGER", false, 0, null, 1));
        _columnsTSubscription.put("book_id", new hl.a("book_id", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("minute_no", new hl.a("minute_no", "INTEGER", false, 0, null, 1));
        _columnsTSubscription.put("started_at", new hl.a("started_at", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("end_at", new hl.a("end_at", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("synced_at", new hl.a("synced_at", "TEXT", false, 0, null, 1));
        final HashSet<hl.b> _foreignKeysTSubscription = new HashSet<hl.b>(0);
        final HashSet<hl.d> _indicesTSubscription = new HashSet<hl.d>(0);
        final hl _infoTSubscription = new hl("tSubscription", _columnsTSubscription, _foreignKeysTSubscription, _indicesTSubscription);
        final hl _existingTSubscription = hl.a(_db, "tSubscription");
        // On a mismatch, the message lists both the expected and the found table shape.
        if (! _infoTSubscription.equals(_existingTSubscription)) {
          return new uk.b(false, "tSubscription(com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscription).\n"
                  + " Expected:\n" + _infoTSubscription + "\n"
                  + " Found:\n" + _existingTSubscription);
        }
        return new uk.b(true, null);
      }
    }, "05a0956ec89541578905d929b50cba2c", "c2c7b4f78ddd1cdf3d358c06c0f924da");
    final ol.b.a _sqliteConfigBuilder = ol.b.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final ol.b _sqliteConfig = _sqliteConfigBuilder.a();
    final ol _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public kk d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // tSubscription is the only table listed.
    return new kk(this, _shadowTablesMap, _viewTables, "tSubscription");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AudioSubscriptionDao.class, AudioSubscriptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AudioSubscriptionDao subscriptionDao() {
    // Double-checked creation: the fast path skips the lock, and the second null check under the
    // lock stops two threads each creating a DAO.
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new AudioSubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }
}
