package com.bramelia.android.audio.Repository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AudioBookDao;
import unnamed.AudioBooksDao;
import unnamed.dk;
import unnamed.el;
import unnamed.hl;
import unnamed.kk;
import unnamed.nl;
import unnamed.ol;
import unnamed.uk;

public final class AudioBookDatabase_Impl extends AudioBookDatabase {
  /**
   * Volatile for the double-checked creation in audioBookDao().
   */
  public volatile AudioBookDao _audioBookDao;

  @Override
  public ol a(dk configuration) {
    final uk _openCallback = new uk(configuration, new uk.a(1) {
      @Override
      public void a(nl _db) {
        // The key uses AUTOINCREMENT. The three INTEGER columns marked NOT NULL are the ones
        // flagged true in g(), so keep both lists in step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tAudioBooks` (`audiobookPrimaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audiobookID` TEXT, `s_chaptitle` TEXT, `s_remotepath` TEXT, `s_audiopath` TEXT, `s_currentposition` INTEGER NOT NULL, `s_totalduration` INTEGER NOT NULL, `s_bookmarkposition` TEXT, `s_totalSubscription` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps one identity row. The hash equals the first
        // literal passed to the uk constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '042ab0f0e6c537ba149ac1d36ff1df3a')");
      }

      @Override
      public void b(nl _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tAudioBooks`");
        if (AudioBookDatabase_Impl.this.h != null) {
          // The size is read once, so entries added during the loop are skipped.
          for (int _i = 0, _size = AudioBookDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AudioBookDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(nl _db) {
        if (AudioBookDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AudioBookDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AudioBookDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(nl _db) {
        AudioBookDatabase_Impl.this.a = _db;
        AudioBookDatabase_Impl.this.a(_db);
        if (AudioBookDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AudioBookDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AudioBookDatabase_Impl.this.h.get(_i).c(_db);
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
        // Capacity 9 is the column count of tAudioBooks.
        final HashMap<String, hl.a> _columnsTAudioBooks = new HashMap<String, hl.a>(9);
        // The fourth argument is 1 only for audiobookPrimaryKey, the primary key column.
        _columnsTAudioBooks.put("audiobookPrimaryKey", new hl.a("audiobookPrimaryKey", "INTEGER", true, 1, null, 1));
        _columnsTAudioBooks.put("audiobookID", new hl.a("audiobookID", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_chaptitle", new hl.a("s_chaptitle", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_remotepath", new hl.a("s_remotepath", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_audiopath", new hl.a("s_audiopath", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_currentposition", new hl.a("s_currentposition", "INTEGER", true, 0, null, 1));
        _columnsTAudioBooks.put("s_totalduration", new hl.a("s_totalduration", "INTEGER", true, 0, null, 1));
        _columnsTAudioBooks.put("s_bookmarkposition", new hl.a("s_bookmarkposition", "TEXT", false, 0, null, 1));
        _columnsTAudioBooks.put("s_totalSubscription", new hl.a("s_totalSubscription", "INTEGER", true, 0, null, 1));
        final HashSet<hl.b> _foreignKeysTAudioBooks = new HashSet<hl.b>(0);
        final HashSet<hl.d> _indicesTAudioBooks = new HashSet<hl.d>(0);
        final hl _infoTAudioBooks = new hl("tAudioBooks", _columnsTAudioBooks, _foreignKeysTAudioBooks, _indicesTAudioBooks);
        final hl _existingTAudioBooks = hl.a(_db, "tAudioBooks");
        // The message names AudioBooks and shows the expected and found shapes side by side.
        if (! _infoTAudioBooks.equals(_existingTAudioBooks)) {
          return new uk.b(false, "tAudioBooks(com.bramelia.android.audio.Model.AudioBooks).\n"
                  + " Expected:\n" + _infoTAudioBooks + "\n"
                  + " Found:\n" + _existingTAudioBooks);
        }
        return new uk.b(true, null);
      }
    }, "042ab0f0e6c537ba149ac1d36ff1df3a", "cb08206d7a883c75f7a7428642d741c2");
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
    return new kk(this, _shadowTablesMap, _viewTables, "tAudioBooks");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters come from AudioBooksDao, the same class that audioBookDao() instantiates.
    _typeConvertersMap.put(AudioBookDao.class, AudioBooksDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AudioBookDao audioBookDao() {
    // Fast path without the lock. The re-check inside the lock keeps a racing thread from creating
    // a second DAO.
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
