/*
 * Room implementation of the audiobook database. Its open helper creates tAudioBooks and
 * room_master_table, checks on each open that tAudioBooks still has the expected nine columns, and
 * passes create, open and destructive-migration events to registered callbacks. Opening also
 * records the database and starts invalidation tracking for tAudioBooks, and audioBookDao returns
 * one lazily built AudioBooksDao.
 */
package com.bramelia.android.audio.Repository;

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

import unnamed.AudioBookDao;
import unnamed.AudioBooksDao;

public final class AudioBookDatabase_Impl extends AudioBookDatabase {
  /**
   * Holds the single DAO; volatile makes the write in audioBookDao visible to threads that read it
   * without taking the lock.
   */
  public volatile AudioBookDao _audioBookDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. A file at another version with no registered
    // migration goes through dropAllTables and then createAllTables, because the builder enables
    // destructive fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key uses AUTOINCREMENT. The three INTEGER columns marked NOT NULL are the ones
        // flagged true in onValidateSchema, so keep both lists in step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tAudioBooks` (`audiobookPrimaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audiobookID` TEXT, `s_chaptitle` TEXT, `s_remotepath` TEXT, `s_audiopath` TEXT, `s_currentposition` INTEGER NOT NULL, `s_totalduration` INTEGER NOT NULL, `s_bookmarkposition` TEXT, `s_totalSubscription` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps one identity row. The hash equals the first
        // literal passed to the RoomOpenHelper constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '042ab0f0e6c537ba149ac1d36ff1df3a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only tAudioBooks is dropped; room_master_table stays, and createAllTables rewrites its
        // identity row.
        _db.execSQL("DROP TABLE IF EXISTS `tAudioBooks`");
        if (AudioBookDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioBookDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AudioBookDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a brand-new file, so each registered callback sees the
        // finished tables.
        if (AudioBookDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioBookDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AudioBookDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection before starting the tracker and the callbacks, since both work
        // against it.
        AudioBookDatabase_Impl.this.mDatabase = _db;
        AudioBookDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AudioBookDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioBookDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AudioBookDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, notNull, primary-key position, default and origin.
        // AUTOINCREMENT is not part of this comparison; only the key position is.
        final HashMap<String, TableInfo.Column> _columnsTAudioBooks = new HashMap<String, TableInfo.Column>(9);
        _columnsTAudioBooks.put("audiobookPrimaryKey", new TableInfo.Column("audiobookPrimaryKey", "INTEGER", true, 1, null, 1));
        _columnsTAudioBooks.put("audiobookID", new TableInfo.Column("audiobookID", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_chaptitle", new TableInfo.Column("s_chaptitle", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_remotepath", new TableInfo.Column("s_remotepath", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_audiopath", new TableInfo.Column("s_audiopath", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_currentposition", new TableInfo.Column("s_currentposition", "INTEGER", true, 0, null, 1));
        _columnsTAudioBooks.put("s_totalduration", new TableInfo.Column("s_totalduration", "INTEGER", true, 0, null, 1));
        _columnsTAudioBooks.put("s_bookmarkposition", new TableInfo.Column("s_bookmarkposition", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_totalSubscription", new TableInfo.Column("s_totalSubscription", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTAudioBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTAudioBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTAudioBooks = new TableInfo("tAudioBooks", _columnsTAudioBooks, _foreignKeysTAudioBooks, _indicesTAudioBooks);
        final TableInfo _existingTAudioBooks = TableInfo.read(_db, "tAudioBooks");
        // If a single column differs, for example s_totalduration found as nullable, the TableInfo
        // objects are unequal and Room rejects the file with this Expected/Found message.
        if (! _infoTAudioBooks.equals(_existingTAudioBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "tAudioBooks(com.bramelia.android.audio.Model.AudioBooks).\n"
                  + " Expected:\n" + _infoTAudioBooks + "\n"
                  + " Found:\n" + _existingTAudioBooks);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "042ab0f0e6c537ba149ac1d36ff1df3a", "cb08206d7a883c75f7a7428642d741c2");
    // The SQLite helper takes the name from Room's configuration and the callback above, and is
    // then built by the configured factory.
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
    // Observers can watch only tAudioBooks; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tAudioBooks");
  }

  @Override
  public void clearAllTables() {
    // When the database is built through getInstance, which allows main-thread queries, this check
    // does not throw on the UI thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All rows are deleted in one transaction: the delete is committed only once
    // setTransactionSuccessful runs, and endTransaction rolls it back otherwise.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tAudioBooks`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface but filled from the converter list of the AudioBooksDao class.
    _typeConvertersMap.put(AudioBookDao.class, AudioBooksDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AudioBookDao audioBookDao() {
    // Fast path without locking; inside the lock the null test is repeated, so concurrent first
    // calls still build exactly one AudioBooksDao.
    if (_audioBookDao != null) {
      return _audioBookDao;
    } else {
      synchronized(this) {
        if(_audioBookDao == null) {
          _audioBookDao = new AudioBooksDao(this);
        }
        return _audioBookDao;
      }
    }
  }
}
