/*
 * Room implementation of the subscription database. Its open helper creates tSubscription and
 * room_master_table, checks on every open that tSubscription still has the expected columns, and
 * passes create, open and destructive-migration events to any registered callbacks. Opening also
 * records the database and starts invalidation tracking. clearAllTables empties the table in a
 * transaction, and subscriptionDao lazily builds one shared DAO.
 */
package com.bramelia.android.audio.Activity.Subscription.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AudioSubscriptionDao;
import unnamed.AudioSubscriptionDao_Impl;

@SuppressWarnings("unchecked")
public final class AudioSubscriptionDatabase_Impl extends AudioSubscriptionDatabase {
  /**
   * Cached DAO; volatile, so a thread on the unlocked fast path in subscriptionDao sees a fully
   * built object that another thread wrote.
   */
  public volatile AudioSubscriptionDao _subscriptionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version that Room compares with the file's stored
    // version to decide whether to create, open or migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list and NOT NULL flags here must match the expected table built in
        // onValidateSchema, or the comparison there fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tSubscription` (`uuid` TEXT NOT NULL, `user_id` TEXT, `chapter_id` INTEGER, `book_id` TEXT, `minute_no` INTEGER, `started_at` TEXT, `end_at` TEXT, `synced_at` TEXT, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps a single identity row. The hash equals the
        // first literal passed to the RoomOpenHelper constructor below, so change both together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05a0956ec89541578905d929b50cba2c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tSubscription`");
        if (AudioSubscriptionDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioSubscriptionDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AudioSubscriptionDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AudioSubscriptionDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioSubscriptionDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AudioSubscriptionDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned first so the connection is in place when the tracker is set up on it
      // and when the callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AudioSubscriptionDatabase_Impl.this.mDatabase = _db;
        AudioSubscriptionDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AudioSubscriptionDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioSubscriptionDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AudioSubscriptionDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before any migration runs; this schema declares no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the table shape the code expects and compares it with what TableInfo.read finds in
      // the file. Equality covers column names, types, NOT NULL flags and primary-key positions,
      // plus the empty foreign-key and index sets. A false result makes Room refuse the open and
      // report the Expected/Found text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTSubscription = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, type, notNull, primary-key position, default value and
        // origin. uuid is the only NOT NULL column and sits at key position 1; every other column
        // is nullable with position 0.
        _columnsTSubscription.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsTSubscription.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", false, 0, null, 1));
        _columnsTSubscription.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("minute_no", new TableInfo.Column("minute_no", "INTEGER", false, 0, null, 1));
        _columnsTSubscription.put("started_at", new TableInfo.Column("started_at", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("end_at", new TableInfo.Column("end_at", "TEXT", false, 0, null, 1));
        _columnsTSubscription.put("synced_at", new TableInfo.Column("synced_at", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSubscription = new TableInfo("tSubscription", _columnsTSubscription, _foreignKeysTSubscription, _indicesTSubscription);
        final TableInfo _existingTSubscription = TableInfo.read(_db, "tSubscription");
        // For example, a file whose column is named from_minute has no minute_no, so the two maps
        // differ and validation fails.
        if (! _infoTSubscription.equals(_existingTSubscription)) {
          return new RoomOpenHelper.ValidationResult(false, "tSubscription(com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscription).\n"
                  + " Expected:\n" + _infoTSubscription + "\n"
                  + " Found:\n" + _existingTSubscription);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "05a0956ec89541578905d929b50cba2c", "c2c7b4f78ddd1cdf3d358c06c0f924da");
    // The SQLite helper takes the database name from Room's configuration and the callback above,
    // and is then created by the factory that configuration carries.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, the tracker reports changes for tSubscription alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tSubscription");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which getInstance
    // does not do.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The DELETE is committed only if setTransactionSuccessful is reached; if an exception is
    // thrown, endTransaction rolls it back.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tSubscription`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation declares, so Room can
    // check that they were supplied.
    _typeConvertersMap.put(AudioSubscriptionDao.class, AudioSubscriptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AudioSubscriptionDao subscriptionDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads from each building a DAO.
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
